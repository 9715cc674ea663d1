package com.bridedor.shiyu.constant

//家族活动 activity
object FamilyActionType {
    // 语音房
    const val Voice = "Voice"

    // 音乐
    const val Music = "Music"
}

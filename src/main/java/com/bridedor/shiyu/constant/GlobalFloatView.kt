package com.bridedor.shiyu.constant

/**
 * @description 全局视图常量
 */
object GlobalFloatView {
    //语音房间
    const val RoomAudio = 1

    //视频匹配
    const val VideoMatch = 2
}

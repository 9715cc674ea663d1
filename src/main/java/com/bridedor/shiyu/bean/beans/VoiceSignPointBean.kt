package com.bridedor.shiyu.bean.beans

/**
 * voiceContent : 我的兴趣爱好是看书、美食、化妆和画画。
 *
 * voiceTitle : hobby
 */
data class VoiceSignPointBean(
    var voiceContent:String="",
    var voiceTitle:String=""
)

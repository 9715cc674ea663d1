package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 快捷语音
 */
data class QuickVoiceBean(
    var voiceUrl: String = "",
    var voiceId: Long = 0,
    var status: String = "",
    var statusText: String = "",
    var voiceRemark: String = "",
    var voiceLength: Long = 0
) : Serializable

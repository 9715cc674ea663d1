package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 快捷语音时段
 */
data class QuickVoiceIndexBean(
    var periodName: String = "",
    var timeRange: String = "",
    var select: Boolean = false
) : Serializable

package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 在线状态与缘分未回复数
 */
data class ChatRoomBean(
    var onlineStatus: String = "",
    var fateNoReplyNum: Int = 0
) : Serializable

package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 道具（聊天券、语音券）数量
 */
data class PropBean(
    var chatTicketCnt: Int = 0,
    var voiceTicketCnt: Int = 0
) : Serializable

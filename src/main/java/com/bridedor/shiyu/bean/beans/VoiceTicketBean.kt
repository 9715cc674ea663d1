package com.bridedor.shiyu.bean.beans

// ticketTtl : 86400
// ticketCnt : 3
data class VoiceTicketBean(
    var ticketTtl: Long = 0L,
    var ticketCnt: Int = 0,
    var discountTips: String = ""
)

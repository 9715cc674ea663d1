/*
 * Holds both cp users, current and next intimacy numbers, days met, status, an optional gift and a
 * rule URL.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.ChatUser

data class CpInfoBean(
    var friendInfo: ChatUser = ChatUser(),
    var intimateNum: Int = 0,
    var meetDays: Int = 0,
    var myInfo: ChatUser = ChatUser(),
    var nextIntimateNum: Int = 0,
    var status: String = "",
    var giftInfo: LiveGiftDto? = null,
    var ruleUrl: String = ""
)

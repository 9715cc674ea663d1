/*
 * Data for invite-code binding: a tip string and a Long remaining-time value.
 */
package com.bridedor.shiyu.bean.beans

data class FillInviteCodeInfo(
    var bindTip: String = "",//绑定邀请人提示
    var surplusMs: Long = 0//剩余时间
)

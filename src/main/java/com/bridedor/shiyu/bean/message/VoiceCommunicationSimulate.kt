/*
 * Plain data holder for a simulated call-record message. The primary constructor takes every field
 * with a default, and the secondary one fills only type, callType and extraAttribute.
 */
package com.bridedor.shiyu.bean.message

import com.bridedor.shiyu.bean.beans.ExtraAttribute

/**
 * 通话结束后插入会话的模拟消息。type 为通话结果（CANCEL、RECEIVE_REFUSE、RECEIVE_BUSY、RECEIVE_NOT_ACCEPT、
 * MINE_REFUSE、CONMMUNICATION_FINISH），callType 为 Video 或语音；presentCash 为对方获得的积分，
 * discountName 为优惠说明。
 */
data class VoiceCommunicationSimulate(
    var type: String = "",
    var callType: String = "",
    var duration: Long = 0,
    var callId: Long = 0,
    var billUserId: Long = 0,
    var totalBeans: Long = 0,
    var presentCash: String = "",
    var discountName: String = "",
    var extraAttribute: ExtraAttribute? = null,
    var selfCancel: Boolean = false,
    var isDisconnect: Boolean = false
) {
    constructor(status: String, card_type: String, extra: ExtraAttribute?) : this(status, card_type, extraAttribute = extra)

    /**
     * These three are declared in the body, so they are left out of equals, hashCode, copy and
     * toString.
     */
    var createUserID: Long = 0
    var sentTime: Long = 0
    var needRefresh: Boolean = false
}

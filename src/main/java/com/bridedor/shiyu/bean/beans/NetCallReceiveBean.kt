/*
 * Plain data holder with a call id, user ids, caller id, ticket count, discount name, two
 * timestamps and optional extra attributes.
 */
package com.bridedor.shiyu.bean.beans

data class NetCallReceiveBean(
    var callId: Long = 0,
    var userIds: LongArray = longArrayOf(),
    var callUserId: Long = 0,
    var ticketCount: Int = 0,
    var discountName: String = "",
    var sendTime: Long = 0,
    var recvieTime: Long = 0,
    var extraAttribute: ExtraAttribute? = null,
)

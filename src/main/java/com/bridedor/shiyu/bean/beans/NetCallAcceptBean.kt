/*
 * Plain data holder for an accepted call; every field has a default, and extraAttribute is the
 * only nullable one, left null.
 */
package com.bridedor.shiyu.bean.beans

data class NetCallAcceptBean(
        var callId: Long = 0,
        var startTime: Long = 0,
        var billUserId: Long = 0,
        var userIds: LongArray = longArrayOf(),
        var discountName: String = "",
        var isVideoMatch: Boolean = false,
        var extraAttribute: ExtraAttribute? = null,
        var callFrom: String = "",
        var showPopWindow: String = ""
)

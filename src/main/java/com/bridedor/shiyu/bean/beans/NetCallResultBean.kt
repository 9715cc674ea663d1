/*
 * Plain data holder with call id, billUserId, duration, total beans, a cash string, current millis
 * and discount name.
 */
package com.bridedor.shiyu.bean.beans

data class NetCallResultBean(
    var callId: Long = 0,
    var billUserId: Long = 0,
    var duration: Long = 0,
    var totalBeans: Long = 0,
    var presentCash: String = "",
    var currentMillis: Long = 0,
    var discountName: String = ""
)

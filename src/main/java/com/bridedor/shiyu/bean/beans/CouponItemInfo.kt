/*
 * One coupon record that can be serialized: its type, its values, expiry, name, record id,
 * clients, usability, selection state and counts.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Defaults are empty strings, zeros and false flags, so calling the constructor with no arguments
 * gives a blank coupon.
 */
data class CouponItemInfo(
    var couponType: String = "",
    var typeValue: Int = 0,
    var useValue: Int = 0,
    var expDate: String = "",
    var couponName: String = "",
    var couponRecordId: Long = 0,
    var useClients: String = "",
    var canUse: Boolean = false,
    var isSelector: Boolean = false,
    var useCount: Int = 0,
    var total: Int = 0
) : Serializable

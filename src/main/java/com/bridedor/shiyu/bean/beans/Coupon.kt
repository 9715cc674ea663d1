/*
 * Holds two strings, one for whether a coupon exists and one for its icon.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class Coupon(var hasCoupon: String = "", var hasCouponIcon: String = "") : Serializable

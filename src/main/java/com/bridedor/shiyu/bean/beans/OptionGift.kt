/*
 * Pairs an integer gift id, default zero, with a gift name, default empty.
 */
package com.bridedor.shiyu.bean.beans

data class OptionGift(var giftId: Int = 0, var giftName: String = "")

/*
 * Mutable data class of two strings; both start empty, and equality compares both.
 */
package com.bridedor.shiyu.bean.beans

data class ChargeDiscountVO(
        var pic:String = "",// 图片链接
        var touchType:String = ""//点击事件
)

/*
 * Holds action codes whose casing varies, from "Get" to "delete" and "cancelBlack", so they must
 * be matched exactly.
 */
package com.bridedor.shiyu.constant

object BottomActionCode {
    const val Get: String = "Get"
    const val Over: String = "Over"

    const val Wear = "Wear"
    const val Buy = "Buy"
    const val Join = "Join"

    const val CurrentWear = "CurrentWear"
    const val CancelWear = "CancelWear"// 取消佩戴

    const val DELETE = "delete"
    const val SHARE = "share"//分享


    /**
     * "Replace" is a prefix of "Replace_head", so a startsWith test on REPLACE would also match
     * REPLACE_HEAD; only an equality test tells them apart.
     */
    const val REPLACE_HEAD = "Replace_head"
    const val REPLACE = "Replace"
    const val REPORT = "report"
    const val AUTH_HEAD = "auth_head"
    const val BLACK = "black"
    const val CANCEL = "cancel"
    const val CANCEL_BLACK = "cancelBlack"
    const val ADD = "Add"
    const val SERVICE_DIAL = "service_dial"//客服电话
}

/*
 * Holds seven mutable string fields, each empty by default.
 */
package com.bridedor.shiyu.bean.beans

/**
 * 微信 支付 信息
 */
class OrderInfo {
    var appid: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    var noncestr: String = ""
    /**
     * The backticks are needed because package is a Kotlin keyword.
     */
    var `package`: String = ""
    var timestamp: String = ""
    var sign: String = ""

}

/*
 * Groups eight string fields, each empty by default, with a need flag that defaults to false.
 */
package com.bridedor.shiyu.realname.net.bean

data class RealNameBeanTx(
    var faceId: String = "",
    var orderNo: String = "",
    var userId: String = "",
    var nonce: String = "",
    var sign: String = "",
    var appId: String = "",
    var apiVersion: String = "",
    var licence: String = "",
    var need: Boolean = false //是否需要实名
)

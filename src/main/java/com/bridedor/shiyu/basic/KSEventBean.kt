/*
 * Data class of eleven mutable strings, all empty by default; its generated equals, hashCode and
 * copy cover every one of them.
 */
package com.bridedor.shiyu.basic

data class KSEventBean(
    var eventStatus : String = "",
    var fromStatus : String = "",
    var fromUserId : String = "",
    var fromUserName: String = "",
    var refundBeans : String = "",
    var refundId : String = "",
    var refundMoney : String = "",
    var toStatus : String = "",
    var toUserId: String = "",
    var toUserName : String = "",
    var agreeStatus : String = ""

)

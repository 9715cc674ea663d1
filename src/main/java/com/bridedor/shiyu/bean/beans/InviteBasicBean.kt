/*
 * Holds an invite code, rule URL and two rate strings, all defaulting empty.
 */
package com.bridedor.shiyu.bean.beans

data class InviteBasicBean(
    var inviteCode:String = "",
    var ruleUrl:String = "",
    var rcPresentRate:String = "",
    var icPresentRate:String = "",
)

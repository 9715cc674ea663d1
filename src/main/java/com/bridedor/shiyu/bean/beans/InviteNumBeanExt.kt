/*
 * Carries today's and total friend counts as strings, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class InviteNumBeanExt(
    var todayFriends:String = "",
    var totalFriends:String = ""
)

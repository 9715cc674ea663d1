/*
 * Carries today's and total cash as strings, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class InviteEarnItemBeanExt(
    var todayCash:String = "",
    var totalCash:String = ""
)

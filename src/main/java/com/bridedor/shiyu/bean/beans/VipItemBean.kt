/*
 * Pairs an award name with its award time, both defaulting to empty strings.
 */
package com.bridedor.shiyu.bean.beans

data class VipItemBean(
    var awardName : String = "",
    var awardTime : String = ""
)

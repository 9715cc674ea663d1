/*
 * Groups the month list, last week's top entry, rank text and rule URL in one Java-serializable
 * object; every field has a default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FamousListBean(
        var inRank:String="",
        var monthList:MutableList<SingleFamousMonth> = mutableListOf(),
        var lastWeekTop:LastWeekTop = LastWeekTop(),
        var ruleUrl:String = ""
): Serializable

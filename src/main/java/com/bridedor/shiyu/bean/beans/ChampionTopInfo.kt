/*
 * Bundles the award list, rule URL and yesterday's top family, each with an empty default.
 */
package com.bridedor.shiyu.bean.beans

data class ChampionTopInfo(var awardList:MutableList<SingleFamilyChampionAward> = arrayListOf(),
                           var ruleUrl:String="",
                           var yesterdayTop:FamilyInfo = FamilyInfo()
)

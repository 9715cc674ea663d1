/*
 * Holds a contribution rank list and champion top info, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyContributionList(
        var rankList: MutableList<SingleFamilyContribution> = mutableListOf(),
        var topInfo: ChampionTopInfo = ChampionTopInfo()
)

/*
 * Holds one SingleRank, a mutable list of them and a ruleUrl string, all defaulted.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class RankBean(
    var rankInfo: SingleRank = SingleRank(),
    var rankList: MutableList<SingleRank> = arrayListOf(),
    var ruleUrl: String = ""
) : Serializable

/*
 * Holds a current and a maximum active value plus award entries, with the list empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class BirdActiveInfo(
    var activeValue: Int = 0,
    var awardList: List<BirdAward> = emptyList(),
    var maxActiveValue: Int = 0
)

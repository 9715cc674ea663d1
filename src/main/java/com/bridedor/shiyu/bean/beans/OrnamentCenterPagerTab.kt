/*
 * Pairs a default tab type string with a mutable list of tab items.
 */
package com.bridedor.shiyu.bean.beans

data class OrnamentCenterPagerTab(
    var defaultType:String = "",
    var typeList: MutableList<OrnamentCenterTabItem> = mutableListOf()
)

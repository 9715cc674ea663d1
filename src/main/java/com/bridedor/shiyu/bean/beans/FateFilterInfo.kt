/*
 * Groups filter types into one list, which is empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class FateFilterInfo(
    var types: List<FateFilterType> = emptyList()
)

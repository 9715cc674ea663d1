/*
 * Mutable record of a selected flag and three strings, all empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class FilterWish(
    var selected: Boolean = false,
    var wishType: String = "",
    var wishTypeExplain: String = "",
    var wishTypeText: String = ""
)

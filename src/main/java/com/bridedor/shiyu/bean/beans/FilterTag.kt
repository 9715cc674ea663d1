/*
 * One filter option with icon, id and name; mark defaults to false.
 */
package com.bridedor.shiyu.bean.beans

data class FilterTag(
    var mark: Boolean = false,
    var tagIcon: String = "",
    var tagId: Int = 0,
    var tagName: String = "",
)

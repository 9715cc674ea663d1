/*
 * Groups FilterTag items under one type; isFold defaults to true, so groups start folded.
 */
package com.bridedor.shiyu.bean.beans

data class FilterGroupTag(
    var tagList: List<FilterTag> = ArrayList(),
    var tagType: String = "",
    var tagTypeText: String = "",
    var isFold: Boolean = true,//标识筛选项是否折叠
)

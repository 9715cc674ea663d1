/*
 * Collects filter choices (distance, sex, age bounds, activity types, wishes), each defaulting to
 * zero or empty.
 */
package com.bridedor.shiyu.bean.beans

data class FilterTagBean(
    var distance: Long = 0,
    var sexType: String = "",//性别
    var typeMap: TypeMap = TypeMap(),//活动类型选择
    var minAge: Int = 0,
    var maxAge: Int = 0,
    var wishList: List<FilterWish> = emptyList()//愿望选择

)

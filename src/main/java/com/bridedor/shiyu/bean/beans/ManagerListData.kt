/*
 * Pairs a mutable user-tag list with a read-only tag-tab list.
 */
package com.bridedor.shiyu.bean.beans

data class ManagerListData(
    var manageList: MutableList<UserTagBean> = ArrayList(),
    var tagList: List<ManagerTagTabBean> = emptyList(),
)

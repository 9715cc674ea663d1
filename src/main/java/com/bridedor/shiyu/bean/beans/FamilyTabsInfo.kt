/*
 * Fan group tab data: the current tab type, the header tab lists and users' top info.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyTabsInfo(
        var tabType:String = "",
        var tabTypeList: List<String>  = emptyList(),
        var tabList: MutableList<PagerTab> = ArrayList<PagerTab>(),//头部标签
        var userTopInfoList: List<FamilyUserTopInfo> = emptyList(),
)

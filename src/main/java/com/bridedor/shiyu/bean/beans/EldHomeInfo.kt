/*
 * Holds mutable home-screen data in one data class; every field has a default, so it can be built
 * without arguments.
 */
package com.bridedor.shiyu.bean.beans

data class EldHomeInfo (
    var videoMatch: Boolean? = null,
    var redPacketCount: Int = 0,
    var showSignPopup: Boolean = false,
    var showAdvertAward: String?=null,
    var defaultTab: String?=null,
    var taskInfo: NewcomerTaskInfo? = null,
    var featuresList: MutableList<HomeFeatureBean> = ArrayList(),
    var tabs: ArrayList<PagerTab> = ArrayList(), //首页顶部 tab
    var showType: String = "" //需要跳转到的 tab
)

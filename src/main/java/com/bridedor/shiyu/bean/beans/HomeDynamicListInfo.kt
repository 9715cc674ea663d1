/*
 * Holds one page of home feed posts plus ads, marquee and group lists, with hasMore for paging.
 */
package com.bridedor.shiyu.bean.beans

/**
 * 首页动态列表
 */

class HomeDynamicListInfo {
    var postList: MutableList<DynamicItemBean> = mutableListOf() //动态列表
    var isPull: Boolean = false //是否下拉刷新
    /**
     * The only list here that defaults to null rather than empty.
     */
    var adList: MutableList<AdInfoBean>? = null //广告列表
    var hasMore: Boolean = false //是否还有更多
    var recom: Boolean = false //是否开启推荐模式
    var marqueeList: MutableList<MarqueeList> = mutableListOf() //顶部跑马灯条数列表
    var groupList: MutableList<DynamicGroup> = mutableListOf() //顶部分组列表
    var hotRemind: String = ""//热点气泡提醒
    var praiseGuide: String = ""//点赞指引

}

package com.bridedor.shiyu.bean.beans

/**
 * 首页广告Banner信息数据
 */

data class HomeBannerInfo(
    var adList: MutableList<AdInfoBean>? = mutableListOf(), //广告列表
    var showPostBubble: String = "", //是否显示发布提示气泡
    var postBubbleContent: String = "" //发布提示文案
)

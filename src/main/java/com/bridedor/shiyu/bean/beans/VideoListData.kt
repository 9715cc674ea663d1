/*
 * Adds list-level flags and an optional extra-data map to RootListData's SingleVideo list.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class VideoListData : RootListData<SingleVideo>() {

    /**
     * 是否推荐视频列表
     */
    var onRecommend = false

    /**
     * 是否已经真人认证
     */
    var realPeople = false

    /**
     * 是否已经实名认证
     */
    var realName = false

    /**
     * 是否需要跳转评论页面
     */
    var showRecommend = false

    /**
     * 是否显示视频发送功能：申请引导页面
     */
    var inReview = false
    /**
     * Null until set; values are typed Any, so readers must cast.
     */
    var extData: Map<String, Any>? = null

    /**
     * 是否已有权限：申请后ture，未申请为false
     */
    var hasAuth = false
}

/*
 * Data for opening a show, mapped to JSON through fastjson annotations.
 */
package com.bridedor.shiyu.bean.beans

import com.alibaba.fastjson.annotation.JSONField

class OpenShowEvent(
    /**
     * 用于进入直播间需要
     */
    var programId: Long = 0,
    /**
     * 视频url
     */
    var playUrl: String = "",
    /**
     * 播放信息
     */
    var playInfo: PlayInfo? = null
) {

    /**
     * Both flags fix their JSON keys to the is-prefixed names rather than names derived from their
     * getters.
     */
    @JSONField(name = "isLandscape")
    var isLandscape: Boolean = false

    @JSONField(name = "isPcLive")
    var isPcLive: Boolean = false
}

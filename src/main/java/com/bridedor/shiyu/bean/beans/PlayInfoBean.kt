/*
 * Serializable data class for a program's playback: ids, name, pictures, a PC-live flag and
 * optional stream info.
 */
package com.bridedor.shiyu.bean.beans

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

data class PlayInfoBean(
        var programId: Long = 0,
        var themeSessionId: Long = 0,
        var themeShowingprogramId: Long = 0,
        var programName: String = "",
        var headPic: String = "",
        @JSONField(name = "isPcLive")
        var isPcLive: Boolean = true,//true: 在电脑端看直播
        var prePic: String = "",
        var playInfo: PlayInfo? = null
) : Serializable

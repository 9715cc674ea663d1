package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 关注的直播间
 */
data class LiveFollowBean(
    var programName: String = "",
    var coverPic: String = "",
    var onlineUserNum: Int = 0
) : Serializable

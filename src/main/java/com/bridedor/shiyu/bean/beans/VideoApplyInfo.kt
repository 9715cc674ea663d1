package com.bridedor.shiyu.bean.beans

/**
 * 视频审核信息
 */
data class VideoApplyInfo(
    var picUrl: String = "",
    var reason: String = "",
    var coverUrl: String = "",
    var status: String = "",
    var videoUrl: String = ""
)

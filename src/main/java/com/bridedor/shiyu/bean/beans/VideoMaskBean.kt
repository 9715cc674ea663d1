package com.bridedor.shiyu.bean.beans

/**
 * 屏蔽作品
 */
data class VideoMaskBean(
    var content: String = "",
    var maskUserId: Long = 0,
    var show: String = "",
    var title: String = "",
    var userIds: List<Int> = listOf(),
)

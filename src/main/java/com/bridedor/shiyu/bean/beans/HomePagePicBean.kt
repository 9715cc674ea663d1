/*
 * Holds one home-page picture or video entry; every field defaults to empty, zero or false.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Serializable requires all field types to stay serializable.
 */
data class HomePagePicBean(
        var coverPic: String = "",
        var realPic: String = "",
        var selected: Boolean = false,
        var headerPic: String = "",
        var showNoMoveAttention: String = "",
        var logId: Long = 0,
        var blur: Boolean = false,
        var videoUrl: String = "",
        var isVideo: Boolean = false
) : Serializable

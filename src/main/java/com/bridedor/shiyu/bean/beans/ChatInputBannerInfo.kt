/*
 * Plain mutable holder pairing a background picture with touch fields and integer user ids.
 */
package com.bridedor.shiyu.bean.beans

data class ChatInputBannerInfo(
    var bgPic: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var userIds: List<Int> = emptyList()
)

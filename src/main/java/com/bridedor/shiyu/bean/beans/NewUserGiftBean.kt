/*
 * Serializable holder for a gift bag list, a received value, and video cover, id and URL.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class NewUserGiftBean(
    var received: String = "",
    var bagList: List<SingleNewUserGiftBean> = arrayListOf(),
    var videoCover: String = "",
    var videoId: Long = 0L,
    var videoUrl: String = ""
) : Serializable

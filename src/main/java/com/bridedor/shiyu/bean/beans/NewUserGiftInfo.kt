package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 大礼包礼物
 */
data class NewUserGiftInfo(
    var count: Int? = null,
    var pic: String? = null,
    var awardName: String? = null
) : Serializable

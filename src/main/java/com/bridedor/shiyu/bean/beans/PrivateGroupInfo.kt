package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 礼物分组
 */
data class PrivateGroupInfo(
    var giftList: MutableList<LiveGiftDto> = ArrayList(),
    var typeCode: String = "",
    var typeName: String = "",
    var version: Int = 0
) : Serializable

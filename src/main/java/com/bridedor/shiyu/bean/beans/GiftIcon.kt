package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 礼包内的礼物
 */
data class GiftIcon(
    var pic: String = "",
    var name: String = "",
    var desc: String = "",
    var count: String = ""
) : Serializable

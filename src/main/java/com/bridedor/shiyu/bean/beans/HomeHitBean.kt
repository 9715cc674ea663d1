/*
 * Serializable holder of an optional RedPacketBean, GuessULikeBean and type string.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class HomeHitBean(
    var redPacket: RedPacketBean? = null,
    var guessULike: GuessULikeBean? = null,
    var type: String? = null
) : Serializable

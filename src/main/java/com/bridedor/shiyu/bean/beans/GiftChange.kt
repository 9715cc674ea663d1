package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 送礼后变化的礼物
 */
data class GiftChange(
    var giftId: Int = 0,
    var vo: LiveGiftDto? = null
) : Serializable

/*
 * Serializable record whose non-null fields default to zero, empty strings or a new SpecialParams.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean
import java.io.Serializable

class MessageGiftBean(
        var giftId: Int = 0,
        var giftName: String = "",
        var giftPic: String = "",
        var count: Int = 0,
        var specialParams: SpecialParams = SpecialParams(),
        var tipsInfo: TplBean? = null//消息信息
) : Serializable

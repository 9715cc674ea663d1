/*
 * Serializable record of a sent gift's name, picture, count, unit and special parameters, all with
 * defaults.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SendGiftInfo(
        var giftName: String = "",
        var giftPic: String = "",
        var count: Int = 0,
        var giftUnit: String = "",
        var specialParams: SpecialParams = SpecialParams()
) : Serializable

/*
 * Holds one pack's text, codes, GiftIcon list and integer amounts in a mutable Serializable data
 * class.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * All fields have defaults, so a no-argument constructor exists.
 */
data class SinglePack(
    var explain: String = "",
    var awardCode: String = "",
    var awardDetails: List<GiftIcon> = ArrayList(),
    var money: Int = 0,
    var selected: Boolean = false,
    var subtitle: String = "",
    var valueMoney: Int = 0,
    var tplId: Int = 0,
    var valuePic: String = ""
) : Serializable

/*
 * Carries a lucky-hit flag and a mutable list of SingleTipsUpdate entries.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * The flag defaults to false and the list starts empty.
 */
data class EggUpdateBean(
        var luckyHitEgg: Boolean = false,
        var refreshGifts: MutableList<SingleTipsUpdate> = arrayListOf()
) : Serializable

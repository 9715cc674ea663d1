/*
 * Pairs an upgrade icon with its level, defaulting to empty and zero.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleMagpie(
    var upgradeIcon : String = "",
    var upgradeLevel : Int = 0
) : Serializable

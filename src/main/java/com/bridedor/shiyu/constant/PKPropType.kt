package com.bridedor.shiyu.constant

/**
 * SmallBlood is a value of its own, distinct from Blood.
 */
object PKPropType {
    // 烟雾 Smoke
    const val Smoke = "Smoke"

    // 增加血量 Blood
    const val Blood = "Blood"

    // 少量血量SmallBlood
    const val SmallBlood = "SmallBlood"
}

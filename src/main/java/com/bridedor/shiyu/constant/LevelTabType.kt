/*
 * Level tabs, one for charm level and one for user level.
 */
package com.bridedor.shiyu.constant

object LevelTabType {
    // 魅力等级
    const val CHARM = "Charm";

    // 用户等级
    const val USER = "User";
}

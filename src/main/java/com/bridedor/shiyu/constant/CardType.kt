/*
 * Holds two capitalized card type codes, "User" and "Guide".
 */
package com.bridedor.shiyu.constant

object CardType {
    /** 我的拥有卡片*/
    const val USER = "User"

    const val GUIDE = "Guide"
}

/*
 * Holds three balance-shortfall codes; "Normal" and "Small" also appear as values in other
 * constant groups.
 */
package com.bridedor.shiyu.constant

object BalanceNotEnoughType {
    const val Normal = "Normal"
    const val Small = "Small"
    const val Voice = "Voice"
}

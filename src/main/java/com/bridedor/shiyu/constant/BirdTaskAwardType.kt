/*
 * Holds three award size codes; "Small" also equals BalanceNotEnoughType.Small.
 */
package com.bridedor.shiyu.constant

object BirdTaskAwardType {
    const val Big = "Big"
    const val Middle = "Middle"
    const val Small = "Small"
}

/*
 * Integer item kinds for family lists: 1 for a normal row, 2 for a banner.
 */
package com.bridedor.shiyu.constant

object FamilyItemType {
    //普通
    const val NORMAL = 1

    //banner
    const val BANNER = 2
}

/*
 * Adapter item kinds for the ornament center; normal is 0, title 1, empty 2.
 */
package com.bridedor.shiyu.constant

object OrnamentCenterItemType {
    //标题
    const val ITEM_TYPE_TITLE = 1

    //正常
    const val ITEM_TYPE_NORMAL = 0

    //空
    const val ITEM_TYPE_EMPTY = 2
}

package com.bridedor.shiyu.constant

/**
 * Values run from 0 to 3 with no gaps, and 0 is NORMAL.
 */
object LiveBgType {
    //直播普通背景
    const val NORMAL = 0

    //两人pk背景
    const val PK_TWO = 1
    //三人pk背景
    const val PK_THREE = 2
    //斗地主背景
    const val PK_LANDLORD = 3
}

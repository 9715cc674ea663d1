package com.bridedor.shiyu.constant

/**
 * Names and values differ: PK holds "Normal", so match on the values rather than the names.
 */
object PKType {

    //普通1V1
    const val PK = "Normal"
    //斗地主
    const val LANDLORD = "Landlord"
    //月赛
    const val MONTH_PK = "YUESAI"
    //世界杯
    const val WORLDCUP = "WORLDCUP"
    //动态pk
    const val DYNAMIC = "DYNAMIC"
}

/*
 * Tab key strings; several of the values differ from their constant names.
 */
package com.bridedor.shiyu.constant

/**
 * 全部
 */
object SquareTabType {

    const val HEAT = "Heat"
    const val TIME = "Time"
    const val RECOMMEND = "Recom"
    /**
     * Named Nearby but holds "Lately", so matching must use the value.
     */
    const val Nearby = "Lately"
    const val NEW = "New"
    const val DT = "DT"
    const val INTIMATE = "Intimate"
    const val VIDEO = "Video"
}

/*
 * Mutable data holder of three numeric fields and an icon string, each with a default.
 */
package com.bridedor.shiyu.bean.beans

data class PkStage (
        var continueWinCnt: Int = 0,
        var icon: String="",
        var programId: Long = 0,
        var stagePkLevel: Int = 0
)

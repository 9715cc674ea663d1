/*
 * Mutable holder for a rank stage snapshot, pairing current and next stage details with present
 * and difference scores.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Every field has a default; only nextStageLevel is nullable.
 */
data class PkRankInfo(
        var currStageLevel: Int = 0,
        var currStageIcon: String = "",
        var currStageName: String = "",
        var currStageScore: Long = 0L,
        var nowScore: Long = 0L,
        var diffScore: Long = 0,
        var nextStageIcon: String = "",
        var nextStageLevel: Int? = null,
        var nextStageName: String = "",
        var nextStageScore: Long = 0L,
        var remark: String = ""
)

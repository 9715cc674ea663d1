/*
 * Mutable holder for one PK record entry with profile, scores, date and result text.
 */
package com.bridedor.shiyu.bean.beans

/**
 * The stageScore field is a String, while pkScore is a Long.
 */
data class PkRankRecordInfo(
        var programId: Long = 0L,
        var isLiving: Boolean = false,
        var nickname: String = "",
        var headPic: String = "",
        var pkScore: Long = 0L,
        var stageScore: String = "",
        var pkDate: String = "",
        var result: String = "",
        var anchorId: Int = 0
)

/*
 * Mutable holder for a champion entry: profile, season name, icon, live status and ids.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Only programId is nullable.
 */
data class PkRankLastChampionInfo(
        var headPic: String = "",
        var icon: String = "",
        var isLiving: Boolean = false,
        var nickname: String = "",
        var programId: Long? = null,
        var seasonName: String = "",
        var userId: Long = 0L
)

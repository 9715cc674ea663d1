/*
 * Groups a user's gift wall entries with profile fields and two counters, all defaulted.
 */
package com.bridedor.shiyu.bean.beans

data class GiftWallInfo(
    var headPic: String = "",
    var nickname: String = "",
    var ruleUrl: String = "",
    var list: MutableList<GiftWallBean> = arrayListOf(),
    var userId: Long = 0,
    var count: Int = 0,
    var totalCount: Int = 0
)

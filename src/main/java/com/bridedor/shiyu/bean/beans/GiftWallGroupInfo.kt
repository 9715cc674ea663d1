/*
 * Bundles user fields, a rule URL, grouped gift lists, count and totalCount.
 */
package com.bridedor.shiyu.bean.beans

data class GiftWallGroupInfo(
    var headPic: String = "",
    var nickname: String = "",
    var ruleUrl: String = "",
    var groupList: List<GiftWallGroupBean> = ArrayList(),
    var userId: Long = 0,
    var count: Int = 0,
    var totalCount: Int = 0
)

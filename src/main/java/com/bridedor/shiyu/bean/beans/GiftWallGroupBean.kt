/*
 * Named group of GiftWallBean entries, defaulting to an empty list.
 */
package com.bridedor.shiyu.bean.beans

data class GiftWallGroupBean(
    var groupName: String = "",
    var giftList: List<GiftWallBean> = ArrayList()
)

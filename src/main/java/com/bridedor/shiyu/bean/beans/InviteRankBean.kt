/*
 * Holds a mutable list of invite items and a string hasMore flag defaulting to "False".
 */
package com.bridedor.shiyu.bean.beans

data class InviteRankBean(
    var hasMore: String = "False",
    var list: MutableList<InviteItemBean> = arrayListOf()
)

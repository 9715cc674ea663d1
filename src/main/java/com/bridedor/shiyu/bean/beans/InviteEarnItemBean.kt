/*
 * Wraps cash totals, invite items and a string more-flag defaulting to "False".
 */
package com.bridedor.shiyu.bean.beans

data class InviteEarnItemBean (
    var extData:InviteEarnItemBeanExt = InviteEarnItemBeanExt(),
    var hasMore:String = "False",
    var list:List<InviteItemBean> = ArrayList()
)

/*
 * Like InviteEarnItemBean, except that extData holds friend counts instead of cash.
 */
package com.bridedor.shiyu.bean.beans

data class InviteNumBean(
    var extData: InviteNumBeanExt = InviteNumBeanExt(),
    var hasMore:String = "False",
    var list:List<InviteItemBean> = ArrayList()
)

/*
 * Pairs a guard user list with top guard info, both defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

data class GuardListInfo(
        var guardList: List<GuardUserBean> = ArrayList(),
        var topGuardInfo: TopGuardUserInfo = TopGuardUserInfo()
)

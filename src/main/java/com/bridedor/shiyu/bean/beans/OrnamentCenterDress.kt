/*
 * Bundles user info, three item lists that each start as a new empty ArrayList, a hasMore flag, a
 * MultiBean list that stays null until set, and an isPull flag.
 */
package com.bridedor.shiyu.bean.beans

data class OrnamentCenterDress(
    var userInfo: UserInfo = UserInfo(),
    var useList: MutableList<OrnamentCenterDressItem> = ArrayList(),
    var haveList: MutableList<OrnamentCenterDressItem> = ArrayList(),
    var allList: MutableList<OrnamentCenterDressItem> = ArrayList(),
    var hasMore: Boolean = false,
    var data: MutableList<MultiBean>? = null,
    var isPull: Boolean = false,
)

/*
 * Groups mutable properties, each with a default, so an instance can be built with no arguments
 * and filled in later; as a data class, its equals and copy work on all the properties.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.GroupUserInfo

data class FamilyEnterBean(
    var familyInfo: FamilyInfo = FamilyInfo(),
    var userInfo: GroupUserInfo = GroupUserInfo(),
    var living: Boolean = false,
    var canManageAudioRoom: Boolean = false,
    var authToken: String = "",
    var chickenGameUrl: String = "",
    var redPacketList: List<RedPacketInfo> = ArrayList(),
    var adList: MutableList<AdInfoBean> = ArrayList(),
    var beans: Long = 0L,
    var moreToolInfo: MoreToolBean = MoreToolBean(),
    var freeGiftInfo: FreeGiftInfo? = null,
    var quickReplyList: MutableList<String> = mutableListOf(),
    var lastFamilyId: String = "",
    var openChatSearch: String = "",
)

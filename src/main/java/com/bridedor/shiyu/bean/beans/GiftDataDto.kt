package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.ChatUser
import java.io.Serializable

/**
 * 送礼面板数据
 */
data class GiftDataDto(
    var beans: Long = 0,
    var needExp: Long = 0,
    var userExp: Long = 0,
    var userLevel: Int = 0,
    var giftGroupList: List<PrivateGroupInfo>? = null,
    var user: ChatUser? = null,
    var friendUser: ChatUser? = null,
    var bagChange: Boolean = false,
    var luckyHitEgg: Boolean = false,
    var anonymousHitEgg: Boolean = false,
    var discountFirst: Boolean = false,
    var runwayMaxBeans: Long = 0,
    var showTab: String = "",
    var showRechargeBag: String = "",
    var adList: List<AdInfoBean>? = null
) : Serializable

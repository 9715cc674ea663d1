/*
 * Carries chat gift panel data: balance, gift lists, paged gift groups and level experience, with
 * each field mutable and defaulting to empty or zero.
 */
package com.bridedor.shiyu.bean.beans

data class ChatGiftInfo (
    var firstCharge: Boolean = false, // 是否首单充值
    var beans: Long = 0,
    var giftList: List<ChatGift> = listOf(), // 送礼可用的礼物列表
    var tips: String = "",
    var bagChange: Boolean = false,
    var giftGroupList: List<PrivateGroupInfo> = listOf(),
    var needExp: Long = 0,
    var showTab: String = "",
    var userExp: Long = 0,
    var userLevel: Int = 0, // 玩家等级
    var expRatio: Double = 0.0, // 小数
    var expRatioTtl: Long = 0,
    var viewPagerData: List<ChatGroupGift> = ArrayList())

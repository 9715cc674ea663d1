package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 礼物：bag 为 true 表示背包礼物；locked 为 "True" 时需等级达到 unlockLevel 解锁
 */
data class LiveGiftDto(
    var chatGiftId: Int = 0,
    var giftName: String = "",
    var giftUnit: String = "",
    var pic: String = "",
    var prodType: String = "",
    var typeCode: String = "",
    var beans: Long = 0,
    var realRunwayBeans: Long = 0,
    var userExp: Long = 0,
    var bag: Boolean = false,
    var bagCount: Int = 0,
    var showOnly: Boolean = false,
    var changeMark: Boolean = false,
    var expTime: String = "",
    var tagContent: String? = null,
    var tips: GiftTips? = null,
    var countItemList: List<GoodsOptionCount>? = null,
    var specialParams: SpecialParams = SpecialParams(),
    var locked: String = "",
    var unlockLevel: Int = 0,
    var sealGift: String = "",
    var sealCustom: String = "",
    var popMsg: String = ""
) : Serializable

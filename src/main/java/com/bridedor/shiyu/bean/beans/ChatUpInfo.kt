/*
 * Gathers one chat-up's data: price, content, remaining count, touch target, list position, the
 * related EldUserInfo item, consumed beans, tips and gift.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean

/**
 * Every field has a default, so giftVO always holds a fresh SendGiftInfo, while item, tipsInfo and
 * extraAttribute start as null.
 */
data class ChatUpInfo(
    var chatUpPrice: Int = 0,
    var content: String = "",
    var surplusChatUpCnt: Int = 0,
    var presentCash: String = "",
    var useChatUp: Boolean = false,
    var touchType: String = "",
    var touchValue: String = "",
    var position: Int = 0,
    var item: EldUserInfo? = null,
    var consumeBeans: Int = 0,
    var tipsInfo: TplBean? = null,
    var giftVO: SendGiftInfo = SendGiftInfo(),
    var extraAttribute: ExtraAttribute? = null
)

/*
 * Carries the outcome of a gift send: the current bag count and gold bean balance, level, the gift
 * that was sent, bag balances keyed by gift id, the form that was submitted, the bag gift's usage
 * period, and popup, alert and tip messages for the client.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.forms.SendChatGiftForm
import java.util.ArrayList
import java.util.HashMap

/**
 * Every parameter has a default, so it can be built with no arguments. Nullable fields stay null
 * unless set, and the rest start at zero, false or empty. It also inherits EggHitSumResult's
 * members.
 */
data class SendGiftResult(
        /**
         * 当前背包余额
         */
        var bagCount: Int = 0,
        /**
         * 当前金豆余额
         */
        var beans: Long = 0L,
        var level: Int = 0,
        var giftInfo: SendGiftInfo = SendGiftInfo(),
        var bagCntMap: HashMap<String, Int>? = null,// 背包余额 用id区分礼物
        var form: SendChatGiftForm? = null,
        /**
         * 背包礼物的使用期限
         */
        var ttl: Int = 0,
        var specialParams: SpecialParams = SpecialParams(),
        var processInfo: ProcessInfo? = null,
        var giftChange: GiftChange? = null,
        var needFlushGift: Boolean = false,
        /**
         * 提示框信息
         */
        var popMsg: String = "",
        var alertMsg: String = "",
        var feedbackList: ArrayList<BoxGainGift>? = null,
        var bagChange: Boolean = false,
        var maxBean: Long? = null,
        var tipsInfo: TplBean? = null,
        var presentCash: String = "",
        var warnPic: String = ""
) : EggHitSumResult()

/*
 * Result of opening a guard, bundling gift info, an optional tips template, a channel name and
 * optional dialog header text.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean

data class OpenGuardResult(
    /**
     * 打赏信息
     */
    var giftInfo: SendGiftInfo = SendGiftInfo(),
    /**
     * 二次弹窗提示
     */
    var tipsInfo: TplBean? = null, // 购买成功后的房间公屏消息
    /**
     * 赠送礼物时赠送渠道名，部分渠道才有此字段
     */
    var presentCash: String = "",
    /**
     * 守护弹窗顶部文案
     */
    var topGuardInfo: TopGuardInfo? = null
)

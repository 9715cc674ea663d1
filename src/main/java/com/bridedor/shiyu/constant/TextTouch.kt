/*
 * Action strings for tappable text, each naming what a tap opens, such as the wallet, a live room,
 * a user card, the gift or share views, and the call or real-name flows.
 */
package com.bridedor.shiyu.constant

/***text事件相关字段*/
object TextTouch {

    // 进入钱包
    const val Recharge = "Recharge"

    //打开直播间
    const val OpenLiveRoom = "OpenLiveRoom"

    //打开个人详情卡片
    const val OpenUserCard = "OpenUserCard"

    //打开背包
    const val OPEN_BAG = "OpenBag"
    /**
     * OpenGameView keeps its name as its value, while OPEN_PK_RANK and OPEN_BIG_WHEEL use
     * camel-case values, and OPEN_PK_RANK holds "OpenStagePk".
     */
    const val OpenGameView = "OpenGameView"
    const val OPEN_PK_RANK = "OpenStagePk"
    const val OPEN_BIG_WHEEL = "OpenBigWheel"

    const val OpenUrlPage = "OpenUrlPage"
    const val OpenUrlView = "OpenUrlView"

    //打开送礼界面
    const val OpenSendGiftView = "OpenSendGiftView"
    // 打开分享界面
    const val OpenShareView = "OpenShareView"
    //恋人空间
    const val LoveSpace = "LoveSpace"

    // 恋树页面
    const val LoveTree = "LoveTree"

    // 编辑个人资料
    const val EditMineHomePage = "EditMineHomePage"

    // 通话、实名认证
    const val VideoCall = "VideoCall"
    const val VoiceCall = "VoiceCall"
    const val InviteRealHead = "InviteRealHead"
    const val InviteRealPerson = "InviteRealPerson"
    const val RealHead = "RealHead"
    const val RealName = "RealName"

    //交友规则
    const val BlindRulePage = "BlindRulePage"

    //开通vip
    const val OpenRoyalPage = "OpenRoyalPage"

    // 喜鹊挂件
    const val Magpie = "Magpie"
}

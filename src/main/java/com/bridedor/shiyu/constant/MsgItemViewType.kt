/*
 * View-type keys that pick a chat list layout for each message kind, such as text, voice, image,
 * red packet, gift or shared room.
 */
package com.bridedor.shiyu.constant

/**
 * Values equal their names except FAMILY_WELCOME and FAMILY_SHARE_VIEW, whose values are
 * Family_Welcome and Family_Share_View.
 */
object MsgItemViewType {

    //文字消息
    const val TEXT_MESSAGE = "TEXT_MESSAGE"
    // 语音消息
    const val VOICE_MESSAGE = "VOICE_MESSAGE"
    // 图片消息
    const val PIC_MESSAGE = "PIC_MESSAGE"
    //图片系统消息
    const val PIC_MESSAGE_SYSTEM = "PIC_MESSAGE_SYSTEM"
    // 红包消息
    const val RED_PACKAGE_VIEW = "RED_PACKAGE_VIEW"
    // 撩一撩消息
    const val ACTION_VIEW = "ACTION_VIEW"
    // 直播间分享消息
    const val SEND_ROOM_VIEW = "SEND_ROOM_VIEW"
    // 礼物消息
    const val GIFT_VIEW = "GIFT_VIEW"
    // 家族欢迎消息
    const val FAMILY_WELCOME = "Family_Welcome"
    // 家族分享View
    const val FAMILY_SHARE_VIEW = "Family_Share_View"
    // Post分享View
    const val Post_Share_View = "Post_Share_View"

    // 实名认证邀请消息
    const val RealNameInvite = "RealNameInvite"
}

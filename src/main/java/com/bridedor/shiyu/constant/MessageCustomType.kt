/*
 * Type tags for custom chat messages, matched as exact, case-sensitive strings. Most values repeat
 * the constant name, but several do not: SendRoom is "sendRoom", Error is "ErrorMessage",
 * MessageRedPacket is "RedPacket", Intimate_Attention is "Initim_Attention" and
 * Voice_Communication_Simulate is "Voice_Conmmunication_Simulate".
 */
package com.bridedor.shiyu.constant

/**
 * MessageRedPacket ("RedPacket") and RED_PACKET ("Red_Packet") are two distinct tags, so code
 * comparing against one will not match a message carrying the other.
 */
object MessageCustomType {
    // 文本消息
    const val Text = "Text"

    // 图片
    const val Image = "Image"

    // 语音
    const val Voice = "Voice"

    // 发送直播间
    const val SendRoom = "sendRoom"

    // 好友消息
    const val FRIEND_MESSAGE = "FRIEND_MESSAGE"

    //好友 撩一撩消息
    const val MessageInvite = "MessageInvite"

    // 礼物消息
    const val Gift = "Gift"

    // 心动消息
    const val Alive = "Alive"

    // 错误消息
    const val Error = "ErrorMessage"

    // 动态消息
    const val Dynamic = "Dynamic"

    // PostShare
    const val PostShare = "PostShare"

    // 表情消息
    const val Expression_Image = "Expression_Image"

    // 表情动画
    const val Expression_Animation = "Expression_Animation"

    // 聊天收费
    const val MessageFee = "MessageFee"

    // 特权表情
    const val Expression_Privilege: String = "Expression_Privilege"

    // 系统消息
    const val SYSTEM_MESSAGE = "SYSTEM_MESSAGE"

    // 彩色系统消息
    const val COLORFUL_SYSTEM_MESSAGE = "COLORFUL_SYSTEM_MESSAGE"

    // 语音通话模拟
    const val Voice_Communication_Simulate = "Voice_Conmmunication_Simulate"

    // 真人认证引导
    const val InviteRealPerson = "InviteRealPerson"

    // 欢迎语
    const val Welcome = "Welcome"

    // 家族邀请
    const val FamilyInvite = "FamilyInvite"

    // 红包
    const val MessageRedPacket = "RedPacket"

    // 消息撤回
    const val RecallMessage = "RecallMessage"

    // Tips
    const val Tips = "Tips"

    //加入家族
    const val JoinFamily = "JoinFamily"

    //家族红包
    const val SendFamilyRedPacket = "SendFamilyRedPacket"

    //亲密关注
    const val Intimate_Attention = "Initim_Attention"

    //红包
    const val RED_PACKET = "Red_Packet"

    //私聊风险提示
    const val PrivateChatRiskWarning = "PrivateChatRiskWarning"
}

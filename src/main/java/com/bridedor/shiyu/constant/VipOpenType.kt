package com.bridedor.shiyu.constant

/**
 * 开通VIP的类型参数
 */
object VipOpenType {
    // VIP中心
    const val VipCenter = "VipCenter"

    // VIP聊天
    const val VipChat = "VipChat"

    // VIP聊天框
    const val VipChatBubble = "VipChatBubble"

    // VIP聊天上墙
    const val VipChatUp = "VipChatUp"

    // 立即开通新窗口类型 VIP头像框
    const val VipHeadFrame = "VipHeadFrame"
    // VIP 通话类型

    const val VipNetCall = "VipNetCall"

    // VIP访客
    const val VipVisitor = "VipVisitor"
}

/*
 * Tab keys for the ornament center: chat bubble, head frame, entry effect, medal.
 */
package com.bridedor.shiyu.constant

object OrnamentCenterTabType {
    //聊天气泡
    const val CHAT_BUBBLE = "ChatBubble"

    //头像框
    const val HEAD_FRAME = "HeadFrame"

    //进场特效
    const val CAR = "Car"

    //勋章
    const val MEDAL = "Medal"
}

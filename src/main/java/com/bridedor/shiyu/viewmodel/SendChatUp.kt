/*
 * Sends a system chat-up message on the user's behalf. It first builds the receiving user from
 * friendUser and attaches receiverTips. It then builds the sending user from user, links it to the
 * target and marks it as a chat-up. That sender object is handed to RongCloudManager before the
 * message is sent to the target's id.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.SystemChatUpInfo
import com.bridedor.shiyu.bean.message.TopPushCommonBean
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.utils.RongMessageUtils

internal fun HuanQueViewModel.sendChatUp(systemChatUpInfo: SystemChatUpInfo) {
    val targetUserObj = RongMessageUtils.chatUser2TargetUser(systemChatUpInfo.friendUser)
    targetUserObj.tipsInfo = systemChatUpInfo.receiverTips
    // Both safe calls skip their assignments when receiverTips is null.
    targetUserObj.tipsInfo?.showType = "Both"
    // When tips is null, textTpl.toString() yields the text "null" rather than an empty string.
    targetUserObj.tipsInfo?.tipsself = systemChatUpInfo.tips?.textTpl.toString()
    val senderUserObj = RongMessageUtils.chatUser2RoomChatUser(systemChatUpInfo.user).apply {
        this.targetUserObj = targetUserObj
        extraAttribute = ExtraAttribute(isChatUp = true)
    }
    RongCloudManager.resetUserInfoData(senderUserObj)
    val content = systemChatUpInfo.content
    // This stays null if user or its extraAttribute is missing, so the send then gets no bubble
    // id.
    val bubbleId = systemChatUpInfo.user?.extraAttribute?.newChatBubble
    // The conversation id is the target's userId as decimal text.
    RongCloudManager.sendSystemChat(content, bubbleId, targetUserObj.userId.toString(), targetUserObj) { success, id ->
        if (success) {
            val bean = TopPushCommonBean(targetUserObj.headPic, "", "缘分匹配", "已为你主动搭讪对方",
                    "PrivateChat", targetUserObj.userId.toString(), "去看看")
            val extraAttribute = ExtraAttribute(systemChatUpInfo.user?.extraAttribute?.newChatBubble, isChatUp = false)
        }
    }
}

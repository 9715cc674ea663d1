/*
 * Inserts a local "COLORFUL_SYSTEM_MESSAGE" into the private conversation with targetId. The
 * suspend call first fetches the target's profile through socialService and copies its display
 * fields into a TargetUserObj. It then builds the sender extra from the current session's fields
 * and links the target into it. Finally it hands both to RongCloudManager.sendSimulateMessage
 * together with the given tipsInfo.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.SessionUtils

import io.rong.imlib.model.Conversation

internal suspend fun HuanQueViewModel.sendPrivateAttentionSimulateMessage(targetId: Long, tipsInfo: TplBean) {
    // Everything after this line waits for the profile request, and an exception here stops the
    // message from being built or sent.
    val user: ChatUser = socialService.userInfo(FriendIdForm(targetId)).dataConvert()
    val targetObj = TargetUserObj().apply {
        headPic = user.headPic
        headFrame = user.headFrame
        nickname = user.nickname
        nickColor = user.nickColor
        sex = user.sex
        userId = user.userId
        userType=user.userType
    }
    val userObj = RoomUserChatExtra().apply {
        userId = SessionUtils.userId
        // The userAbcd field holds AppHelper.getMD5 of the session user id's decimal text.
        userAbcd = AppHelper.getMD5(SessionUtils.userId.toString())
        nickname = SessionUtils.nickName
        senderId = SessionUtils.userId
        headPic = SessionUtils.headerPic
        sex = SessionUtils.sex
        this.targetUserObj = targetObj
        userType=SessionUtils.userType
    }
    // The target id names the conversation, and the session user id is passed as the sender id.
    RongCloudManager.sendSimulateMessage(targetId.toString(),SessionUtils.userId.toString(),userObj,Conversation.ConversationType.PRIVATE,
            "COLORFUL_SYSTEM_MESSAGE",tipsInfo,false,0L)
}

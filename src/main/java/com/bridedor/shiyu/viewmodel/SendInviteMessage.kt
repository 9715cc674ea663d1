/*
 * Sends an invite to a user in three steps: it fetches the target's profile, posts the invite to
 * the server, and then builds and sends a private Rong Cloud custom message. The message carries
 * the invite bean and details of both users. The profile is fetched first because its fields fill
 * the recipient snapshot. When the server marks the invite read-only, only a toast is shown.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.beans.ChatInviteBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.ChatInviteForm
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

suspend fun HuanQueViewModel.sendInviteMessage(targetId:Long,type:String,fromType:String){
    val targetUser = dataConvert(socialService.userInfo(FriendIdForm(targetId))) as ChatUser

    // The listed response codes are passed to dataConvert along with the invite response, so
    // dataConvert decides how they are handled.
    val invite = dataConvert(socialService.chatInvite(ChatInviteForm(type,targetId, fromType)),intArrayOf(1020,1007,1027,1021,1028)) as ChatInviteBean
    // The request type is copied onto the bean because the bean becomes the message content.
    invite.inviteType = type
    // The check is an exact, case-sensitive match on the string "True". It leads only to a toast,
    // and no chat message is sent.
    if (invite.readOnly == "True") {
        ToastUtils.show("已邀请实名认证")
    }else{
        ToastUtils.show("邀请成功")

        // The recipient snapshot is built from the profile fetched above.
        val targetUserObj = TargetUserObj()
        targetUserObj.headPic = targetUser.headPic
        targetUserObj.headFrame = targetUser.headFrame
        targetUserObj.nickname = targetUser.nickname
        targetUserObj.nickColor = targetUser.nickColor
        targetUserObj.sex = targetUser.sex
        targetUserObj.userId = targetUser.userId
        targetUserObj.userType = targetUser.userType
        // The sender details come from the current session. userAbcd is the MD5 of the user id as
        // a string.
        val userChatExtra = RoomUserChatExtra()
        userChatExtra.userId = SessionUtils.getUserId()
        userChatExtra.headFrame = SessionUtils.getHeadFrame()
        userChatExtra.userAbcd = AppHelper.getMD5(SessionUtils.getUserId().toString())
        userChatExtra.nickname = SessionUtils.getNickName()
        userChatExtra.senderId = SessionUtils.getUserId()
        userChatExtra.headPic = SessionUtils.getHeaderPic()
        userChatExtra.sex = SessionUtils.getSex()
        userChatExtra.targetUserObj = targetUserObj
        userChatExtra.userType = SessionUtils.getUserType()
        userChatExtra.extraAttribute = invite.extraAttribute
        // The message kind is FamilyInvite when the type is JoinFamily and MessageInvite for any
        // other type. The target id is sent as a string in a private conversation.
        val msg: Message = RongCloudManager.obtainCustomMessage(targetId.toString(), null, Conversation.ConversationType.PRIVATE,if (type == "JoinFamily") "FamilyInvite" else "MessageInvite", invite, userChatExtra)
        RongCloudManager.sendCustomMessage(msg)
    }


}

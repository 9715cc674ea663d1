/*
 * Fetches call info for a call id, using the video-match endpoint when mCallMatchType is
 * VideoMatch and the voice-call endpoint otherwise. If the server marks the call as canceled, it
 * builds a CANCEL simulate message with the caller as sender and the current session user as
 * target. It then sends that message through RongCloudManager. Otherwise it hands the info to
 * createVoiceData as CALLED or CALLING.
 */
package com.bridedor.shiyu.viewmodel

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SessionUtils

import io.rong.imlib.model.Conversation

/**
 * 处理语音通话信息
 */
internal suspend fun PhoneCallViewModel.handleVoiceCallInfo(netCallId: Long) {
    val info = if (mCallMatchType != "VideoMatch")
        socialService.voiceCallInfo(NetcallIdForm(netCallId)).dataConvert<NetCallBean>()
    else
        socialService.videoMatchCallInfo(NetcallIdForm(netCallId)).dataConvert<NetCallBean>()
    val beanStr = info.canceled
    // canceled must equal the exact string True; any other value takes the live-call path.
    if (beanStr == "True") {  // 已取消
        val simulate = VoiceCommunicationSimulate()
        simulate.type = "CANCEL"
        simulate.callType = info.callType
        simulate.createUserID = info.callerInfo.userId
        simulate.sentTime = info.cancelTime
        // obj describes the current session user, while extra describes the caller; roomId and
        // targetId are both the caller's id.
        val obj = TargetUserObj()
        simulate.createUserID = info.callerInfo.userId
        val extra = RoomUserChatExtra()
        val roomId = info.callerInfo.userId.toString()
        val targetId = info.callerInfo.userId.toString()
        obj.headPic = SessionUtils.getHeaderPic()
        obj.headFrame = info.receiverInfo.headFrame
        obj.nickname = SessionUtils.getNickName()
        obj.userId = SessionUtils.getUserId()
        obj.sex = SessionUtils.getSex()
        obj.userType = SessionUtils.getUserType()
        extra.headPic = info.callerInfo.headPic
        extra.headFrame = info.callerInfo.headFrame
        extra.userId = info.callerInfo.userId
        extra.senderId = info.callerInfo.userId
        extra.nickname = info.callerInfo.nickname
        extra.nickColor = info.callerInfo.nickColor
        extra.sex = info.callerInfo.sex
        extra.targetUserObj = obj
        extra.userAbcd = AppHelper.getMD5(roomId)
        extra.userType = info.callerInfo.userType
        extra.targetUserObj?.intimateLevel = info.relationInfo.intimateLevel
        extra.targetUserObj?.stranger = GlobalUtils.getStrangerString(info.relationInfo.stranger)
        // needRefresh is not set in this function, so the conversation type depends on the default
        // in VoiceCommunicationSimulate.
        val mType: Conversation.ConversationType = if (simulate.needRefresh == true) {
            Conversation.ConversationType.GROUP
        } else {
            Conversation.ConversationType.PRIVATE
        }
        // The last argument is always true here because roomId and targetId come from the same
        // caller id.
        RongCloudManager.sendSimulateMessage(targetId,
                roomId,
                extra,
                mType,
                "Voice_Conmmunication_Simulate",
                simulate,
                roomId == targetId)
    } else {
        if (mCallMatchType == "VideoMatch") {
            // A nonzero caller id is handled as CALLED, while a zero id is handled as CALLING and
            // then opens PhoneCallActivity through ARouter.
            if (info.callerInfo.userId != 0L) {
                createVoiceData("CALLED", info, true, true)
            } else {
                createVoiceData("CALLING", info, true)
                ARouter.getInstance().build("/AGORA/activity/PhoneCallActivity").navigation()
            }
        } else
            createVoiceData("CALLED", info, isShowDialog = true)
    }

}

/*
 * Finishes sending a voice message that the chat already shows locally: it registers the clip at
 * path with the social service, and the response decides whether the IM message goes out. Content
 * that is not voice, or a target ID that is not numeric, ends the call with no server request.
 * Balance, fee, red-packet, ticket and prop state are all updated from the response before that
 * decision. A PASS result sends through RongCloud with VoiceSendCallback. An ONLY result inserts
 * the message into the conversation and posts it as sent. Any other result sends nothing.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import android.net.Uri
import com.bridedor.shiyu.bean.beans.PropBean
import com.bridedor.shiyu.bean.beans.SendMsgBean
import com.bridedor.shiyu.bean.forms.SendMsgForm
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.constant.ValidateResult
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.parseMsg
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.SessionUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage

internal suspend fun PrivateConversationViewModel.checkVoiceSend(localMessage: ChatParseMessage, path: String) {
    val content = localMessage.message.content
    if (content is HQVoiceMessage) {
        var duration = content.duration
        // For example, a targetId of "12345" becomes 12345, while "abc" returns before any server
        // call.
        val id = localMessage.message.targetId.toLongOrNull() ?: return
        val sendMsgBean = socialService.sendVoice(
            SendMsgForm(
                friendId = id,
                filePath = path,
                duration = duration,
                quoteType = mQuoteInfo?.quoteType,
                postId = mQuoteInfo?.postId
            )
        ).dataConvert<SendMsgBean>(
            1001,
            1020,
            1011
        )
        judgeShowGuide()
        val targetUser = currentTargetUser
        targetUser.putValueToTargetUser(sendMsgBean)
        // A fresh voice message keeps the local recording's path and duration, and takes the audio
        // URL built from the uploaded path as its playable source.
        val hqVoiceMessage = HQVoiceMessage.obtain(content.localPath, duration)
        hqVoiceMessage.mediaUrl = Uri.parse(StringHelper.getOssAudioUrl(path))
        val message = RongCloudManager.obtainVoiceMessage(
            id.toString(),
            hqVoiceMessage,
            target = targetUser,
            type = Conversation.ConversationType.PRIVATE
        )
        BalanceUtils.saveBalance(sendMsgBean.beans)
        if ((basicBean.value?.chatTicketCnt ?: 0) <= 0) {
            msgFeeData.value = sendMsgBean.consumeBeans
        }
        closeRedPacketTtl(sendMsgBean.receivedCash)
        msgReceiveCash.value = sendMsgBean.receivedCash
        basicBean.value?.chatTicketCnt = sendMsgBean.chatTicketCnt
        propData.value = PropBean(sendMsgBean.chatTicketCnt, sendMsgBean.voiceTicketCnt)
        val rongCallbackExtra = hashMapOf<String, String>()
        rongCallbackExtra["touchType"] = "PrivateChat"
        rongCallbackExtra["touchValue"] = SessionUtils.userId.toString()
        if (sendMsgBean.resultCode == ValidateResult.PASS) {
            RongCloudManager.sendMessage(
                message,
                "[语音]",
                JsonUtil.serializeAsString(rongCallbackExtra),
                VoiceSendCallback(this, localMessage)
            )
        } else if (sendMsgBean.resultCode == ValidateResult.ONLY) {
            // For ONLY, the message is inserted under the target with the user's own ID as sender.
            // It is then marked SENT and posted with the local message's UUID, so it lines up with
            // the entry already shown.
            RongCloudManager.insertComingMessage(
                id.toString(),
                SessionUtils.userId.toString(),
                message.content
            )
            message.sentStatus = Message.SentStatus.SENT
            message.senderUserId = SessionUtils.userId.toString()
            msgData.value = message.parseMsg(localMessage.mUUID)
        }
    }
}

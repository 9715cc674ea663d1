/*
 * Sends an already uploaded voice clip to a target user in two steps: it registers the clip with
 * the social service, then builds and sends a matching IM voice message. The server response
 * updates the saved balance, the target user's values and the received cash for every target. Fee,
 * red-packet, ticket and prop state change only when the target is the view model's current user.
 * The message goes out marked SENDING, with a CheckVoiceQuickCallback that shares the local
 * message reference.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import android.net.Uri
import com.bridedor.shiyu.bean.beans.PropBean
import com.bridedor.shiyu.bean.beans.SendMsgBean
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.SendMsgForm
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.FileUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.SessionUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import kotlin.jvm.internal.Ref

internal suspend fun PrivateConversationViewModel.checkVoiceQuickSend(
    targetUserObj: TargetUserObj,
    url: String,
    duration: Int,
    voiceId: Long,
    callback: IRongCallback.ISendMessageCallback?
) {
    val sendMsgBean = socialService.sendVoice(
        SendMsgForm(
            friendId = targetUserObj.userId, filePath = url, duration = duration,
            voiceId = voiceId
        )
    ).dataConvert<SendMsgBean>(
        1001,
        1020,
        1011
    )
    // Retry is cleared only after the server call has returned a converted response.
    retry = false
    BalanceUtils.saveBalance(sendMsgBean.beans)
    if (targetUserObj.userId == userID) {
        if ((basicBean.value?.chatTicketCnt ?: 0) <= 0) {
            msgFeeData.value = sendMsgBean.consumeBeans
        }
        closeRedPacketTtl(sendMsgBean.receivedCash)
        basicBean.value?.chatTicketCnt = sendMsgBean.chatTicketCnt
        propData.value = PropBean(sendMsgBean.chatTicketCnt, sendMsgBean.voiceTicketCnt)
    }
    targetUserObj.putValueToTargetUser(sendMsgBean)
    msgReceiveCash.value = sendMsgBean.receivedCash
    // Empty until the callback's onAttached fills it, so the success handler can reuse the local
    // message's UUID.
    val localMessage = Ref.ObjectRef<ChatParseMessage>()
    // Placeholder local file for the voice message in the external cache dir
    val cachePath = CommonInit.instance.context.externalCacheDir?.absolutePath ?: ""
    // Without an external cache dir the path falls back to "/test.file"; a null file gives a null
    // local Uri.
    val voiceFile = FileUtils.createFile("$cachePath/test.file")
    val message = HQVoiceMessage.obtain(
        voiceFile?.let { Uri.fromFile(it) },
        duration
    )
    // The playable source is the remote URL built from the uploaded path, not the placeholder
    // file.
    message.mediaUrl = Uri.parse(StringHelper.getOssVideoUrl(url))
    val msg =
        RongCloudManager.obtainVoiceMessage(targetUserObj.userId.toString(), message, targetUserObj, Conversation.ConversationType.PRIVATE)
    msg.senderUserId = SessionUtils.userId.toString()
    msg.sentStatus = Message.SentStatus.SENDING
    // Serialised as touchType "PrivateChat" plus the signed-in user's ID as touchValue.
    val rongCallbackExtra = hashMapOf<String, String>()
    rongCallbackExtra["touchType"] = "PrivateChat"
    rongCallbackExtra["touchValue"] = SessionUtils.userId.toString()
    RongCloudManager.sendMessage(
        msg,
        "[语音]",
        JsonUtil.serializeAsString(rongCallbackExtra),
        CheckVoiceQuickCallback(targetUserObj, this, localMessage, callback)
    )
}

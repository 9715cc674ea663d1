/*
 * Sends a private-chat comment by showing the local message at once and then letting the server's
 * sendMsg call decide how it is delivered. When that call succeeds, its response updates the
 * balance, fees, cash, ticket counts and the target user. If type is empty, the text is sent over
 * RongCloud on PASS or only inserted locally on ONLY; otherwise a custom message is sent. Every
 * later update reuses the mUUID from the first parse, so it changes the same chat item. On failure
 * the message is marked FAILED and the callback gets an error.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.fragment.app.FragmentActivity

import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.beans.PropBean
import com.bridedor.shiyu.bean.beans.RealNameTipsBean
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.SendMsgForm
import com.bridedor.shiyu.constant.ValidateResult
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.parseMsg
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.RealNameAuthTipsDialog
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * Reads and writes the view model's LiveData and fields directly; callback may be null, and it is
 * called only on the RongCloud text path and in the failure handler.
 */
internal suspend fun PrivateConversationViewModel.sendCommentMsgRequest(
    localMsg: Message,
    targetId: Long,
    content: String,
    quickReplyId: Int?,
    sourceType: String,
    targetUser: TargetUserObj?,
    type: String,
    callback: IRongCallback.ISendMessageCallback?
) {
    // Parsed once so its mUUID can tie all later updates to this placeholder.
    val sendMessage = localMsg.parseMsg()
    sendMessage.extraAttribute?.apply {
        systemChat = false
    }
    // Posted before the network call so the message appears immediately.
    addMessageData.value = sendMessage
    request({
        val sendMsgResp = socialService.sendMsg(
            SendMsgForm(
                friendId = targetId,
                content = content,
                fateId = mFateID,
                replyId = quickReplyId,
                quoteType = mQuoteInfo?.quoteType,
                postId = mQuoteInfo?.postId,
                sourceType = sourceType
            )
        ).dataConvert(intArrayOf(1001, 1020, 1011))

        // A null or non-positive quickReplyId counts as no quick reply, so no flag is set.
        if ((quickReplyId ?: 0) > 0) {
            quickReplySuccessFlag.value = true
        }
        judgeShowGuide()
        retry = false
        BalanceUtils.saveBalance(sendMsgResp.beans)
        // The fee is shown only when no chat tickets remain; a null basicBean counts as zero
        // tickets.
        if ((basicBean.value?.chatTicketCnt ?: 0) <= 0) {
            msgFeeData.value = sendMsgResp.consumeBeans
        }

        msgCash = sendMsgResp.presentCash
        msgReceiveCash.value = sendMsgResp.receivedCash

        // Changing a field inside the current value does not notify observers; propData carries
        // the new counts to the UI.
        basicBean.value?.chatTicketCnt = sendMsgResp.chatTicketCnt
        propData.value = PropBean(sendMsgResp.chatTicketCnt, sendMsgResp.voiceTicketCnt)

        putValueToTargetUser(targetUser, sendMsgResp)

        sendMsgResp.tipsInfo

        if (type.isEmpty()) {
            var newContent = content
            // Server-supplied text replaces the typed content; null or empty keeps what the user
            // typed.
            if (sendMsgResp.newContent.isNullOrEmpty().not()) {
                newContent = sendMsgResp.newContent!!
            }
            if (sendMsgResp.resultCode == ValidateResult.PASS) {
                RongCloudManager.send(
                    newContent,
                    targetId.toString(),
                    targetUser
                ) { success, sentMessage ->
                    if (!success) {
                        ToastUtils.show("评论发送失败")
                        // Gives the local message the id RongCloud assigned before the failure is
                        // reported.
                        localMsg.messageId = sentMessage.messageId
                        sendMessageFail(sentMessage.parseMsg(sendMessage.mUUID), "RONG_CLOUD")
                        callback?.onError(sentMessage, RongIMClient.ErrorCode.UNKNOWN)
                        return@send
                    }
                    callback?.onSuccess(sentMessage)

                    ToastUtils.show("发送成功")

                    msgData.value = sentMessage.parseMsg(sendMessage.mUUID)
                    if (tipsInfo?.touchList?.isEmpty() == true) {
                        sendExpansion(tipsInfo ?: return@send, sentMessage)
                    }
                    // The quote is cleared only after a successful send, so a failed send keeps
                    // it.
                    mQuoteInfo = null

                }
            } else if (sendMsgResp.resultCode == ValidateResult.ONLY) {
                // ONLY is not delivered to the peer and is stored locally with the current user as
                // sender; non-text content leaves the request block without updating the
                // placeholder.
                val messageContent =
                    (localMsg.content as? TextMessage)?.apply {
                        this.content = newContent
                    } ?: return@request
                RongCloudManager.insertComingMessage(
                    targetId.toString(),
                    SessionUtils.getUserId().toString(),
                    messageContent
                )
                // Marked SENT by hand because nothing went through RongCloud's send.
                localMsg.sentStatus = Message.SentStatus.SENT
                msgData.value = localMsg.parseMsg(sendMessage.mUUID)
            }
        } else {
            // The value of type only chooses this branch; it is not sent, and the custom type name
            // is fixed.
            RongCloudManager.sendCustomMessage(
                targetId.toString(),
                targetUser,
                Conversation.ConversationType.PRIVATE,
                "Expression_Privilege",
                content
            ) { success, message ->
                if (!success) {
                    localMsg.messageId = message.messageId
                    sendMessageFail(message.parseMsg(sendMessage.mUUID), "RONG_CLOUD")
                } else {
                    mQuoteInfo = null
                    localMsg.sentStatus = message.sentStatus
                    msgData.value = localMsg.parseMsg(sendMessage.mUUID)
                }
            }
        }
    }, {
        // The failure handler marks the message FAILED, republishes it and reports the error.
        retry = false
        localMsg.sentStatus = Message.SentStatus.FAILED
        msgData.value = localMsg.parseMsg(sendMessage.mUUID)
        callback?.onError(localMsg, RongIMClient.ErrorCode.UNKNOWN)

        //未实名认证弹框
        if (it.message.equals("未实名认证")) {
            val activity = CommonInit.instance.currentActivity
            if (activity is FragmentActivity) {
                RealNameAuthTipsDialog.newInstance(RealNameTipsBean("", "电话"))
                    .show(activity, "mRealNameAuthTipsDialog")
            }
        } else if (it is ResponseError) {
            // Only busiCode 1001 shows a toast; other business codes show nothing.
            when (it.busiCode) {
                1001 -> {
                    ToastUtils.show("余额不足")
                }
            }
        } else {
            ToastUtils.show(it.message)
        }
    })
}

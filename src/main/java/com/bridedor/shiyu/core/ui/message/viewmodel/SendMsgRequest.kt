/*
 * Sends a private chat message in two stages: the server validates and bills it, then the IM SDK
 * delivers it. The server response updates the balance, fee, cash, ticket and target-user state on
 * the view model. Plain text (empty type) is sent or inserted locally depending on the validation
 * result, while any other type goes out as a custom expression message. Request errors mark the
 * message failed and may open the real-name dialog.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.fragment.app.FragmentActivity
import com.bridedor.shiyu.bean.beans.PropBean
import com.bridedor.shiyu.bean.beans.RealNameTipsBean
import com.bridedor.shiyu.bean.beans.SendMsgBean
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
import io.rong.imlib.IRongCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * 发起真正发送信息到服务端流程
 */
internal suspend fun PrivateConversationViewModel.sendMsgRequest(
    localMsg: Message,
    targetId: Long,
    content: String,
    quickReplyId: Int?,
    sourceType: String,
    targetUser: TargetUserObj,
    type: String,
    callback: IRongCallback.ISendMessageCallback
) {
    val message = localMsg.parseMsg()
    message.extraAttribute?.systemChat = false
    // The message is posted before the request so observers can show it right away; its mUUID is
    // reused later to tie status updates to this message.
    addMessageData.value = message
    request({
        val sendMsg = socialService.sendMsg(
            SendMsgForm(
                targetId, content, mFateID,
                quoteType = mQuoteInfo?.quoteType,
                postId = mQuoteInfo?.postId,
                sourceType = sourceType, replyId = quickReplyId
            )
        ).dataConvert(1001, 1020, 1011)
        // A null quick-reply ID counts as 0, so only positive IDs set the success flag.
        if ((quickReplyId ?: 0) > 0) {
            quickReplySuccessFlag.value = true
        }
        judgeShowGuide()
        retry = false
        BalanceUtils.saveBalance(sendMsg.beans)
        //此处判断是否存在聊天券，判断有多少条消息需要花钱。剔除消耗聊天券的条目
        if ((basicBean.value?.chatTicketCnt ?: 0) <= 0) {
            // 获取此消息需要消耗多少音浪
            msgFeeData.value = sendMsg.consumeBeans
        }
        msgCash = sendMsg.presentCash
        msgReceiveCash.value = sendMsg.receivedCash
        closeRedPacketTtl(sendMsg.receivedCash)
        // The ticket count is updated only after the fee check above, so that check uses the count
        // from before this send.
        basicBean.value?.chatTicketCnt = sendMsg.chatTicketCnt
        propData.value = PropBean(sendMsg.chatTicketCnt, sendMsg.voiceTicketCnt)
        targetUser.putValueToTargetUser(sendMsg)
        val sendMessageReceiveInfo = sendMsg.tipsInfo
        if (type.isEmpty()) {
            var sentContent = content
            // A non-empty newContent from the server replaces the typed text, and the replacement
            // is used on both text delivery paths.
            if (!sendMsg.newContent.isNullOrEmpty()) {
                sentContent = sendMsg.newContent!!
            }
            // PASS sends through the IM SDK. ONLY inserts the text into the local conversation and
            // marks it sent, so nothing reaches the other side. Any other result sends nothing
            // further.
            if (sendMsg.resultCode == ValidateResult.PASS) {
                RongCloudManager.send(
                    sentContent,
                    targetId.toString(),
                    targetUser
                ) { success, result ->
                    SendMsgCallback(callback, this, message, sendMessageReceiveInfo)(success, result)
                }
            } else if (sendMsg.resultCode == ValidateResult.ONLY) {
                // If the local content is not a TextMessage, the request block ends here without
                // updating msgData.
                val tm = (localMsg.content as? TextMessage) ?: return@request
                tm.content = sentContent
                RongCloudManager.insertComingMessage(
                    targetId.toString(),
                    SessionUtils.getUserId().toString(), tm
                )
                localMsg.sentStatus = Message.SentStatus.SENT
                msgData.value = localMsg.parseMsg(message.mUUID)
            }
        } else {
            RongCloudManager.sendCustomMessage(
                targetId.toString(),
                targetUser,
                Conversation.ConversationType.PRIVATE,
                "Expression_Privilege",
                content
            ) { success, result ->
                if (success.not()) {
                    // The SDK's failed message is parsed with the original mUUID so the failure
                    // maps to the same message shown earlier.
                    localMsg.messageId = result.messageId
                    sendMessageFail(result.parseMsg(mUUID = message.mUUID), "RONG_CLOUD")
                } else {
                    //发送表情包成功，清理引用数据
                    mQuoteInfo = null
                    localMsg.sentStatus = result.sentStatus
                    msgData.value = localMsg.parseMsg(message.mUUID)
                }
            }
        }
    }, {
        sendMsgFailInWeb(it)
        sendMessageFail(message, "WEB")
        retry = false
        // The dialog appears only when the error text matches exactly and the current activity is
        // a FragmentActivity.
        if (it.message.equals("未实名认证")) {
            (CommonInit.getInstance().currentActivity as? FragmentActivity)?.let {
                RealNameAuthTipsDialog.newInstance(
                    RealNameTipsBean(
                        "",
                        "电话"
                    )
                ).show(it, "mRealNameAuthTipsDialog")
            }
        }
    })
}

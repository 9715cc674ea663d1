/*
 * Sends a picture or animated-expression message in a private chat in two stages. First the social
 * service is asked to validate and charge the send. Then, depending on the returned result code,
 * the message is either sent through RongCloud or inserted locally. The server reply refreshes the
 * balance, fee, ticket counts, received cash and prop data before the result code is looked at.
 * sendPicFailure reports a thrown error and marks the local message failed under the WEB tag.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.PropBean
import com.bridedor.shiyu.bean.beans.SendMsgBean
import com.bridedor.shiyu.bean.beans.SingleInternetMeme
import com.bridedor.shiyu.bean.forms.SendMsgForm
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.CustomMessage
import com.bridedor.shiyu.constant.ValidateResult
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.parseMsg
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.SessionUtils

import com.tencent.mmkv.MMKV

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage

/**
 * Suspends on the server call. The .value writes below require the main thread, unlike the
 * postValue calls in the RongCloud callbacks.
 */
internal suspend fun PrivateConversationViewModel.requestCheckPicSend(
    imageMessage: ChatParseMessage,
    quickReplyId: String,
    describe: String,
    checkType: String,
    myMeme: SingleInternetMeme?
) {
    // Converted once for the form, then turned back into a string with toString for each RongCloud
    // call.
    val targetId = imageMessage.targetId.toLong()
    //发送消息
    val mStringMessage: SendMsgBean = socialService.sendPic(
        SendMsgForm(
            friendId = targetId,
            content = describe,
            fateId = mFateID,
            quoteType = mQuoteInfo?.quoteType,
            postId = mQuoteInfo?.postId,
            replyId = if (quickReplyId.isNotEmpty()) {
                // A non-empty id must parse as an Int or toInt throws; for example "42" gives
                // replyId 42 and quickReply "True".
                quickReplyId.toInt()
            } else {
                // An empty id means no quick reply: replyId 0 and quickReply "False".
                0
            },
            quickReply = if (quickReplyId.isNotEmpty()) {
                "True"
            } else {
                "False"
            },
            checkType = checkType
        )
    ).dataConvert(1001, 1020, 1011)

    //消息流程控制引导消息
    judgeShowGuide()
    // Read once, so putValueToTargetUser and both message builders get the same user.
    val targetUser = currentTargetUser
    putValueToTargetUser(targetUser, mStringMessage)

    // Stays null unless a message gets built below; both result branches then return early, after
    // the balance and prop updates have already run.
    var rcMsg: Message? = null
    var subBodyType = "[图片]"
    if (imageMessage.message.content is ImageMessage) {
        //构建消息体
        val mImageMessage: ImageMessage = imageMessage.message.content as ImageMessage
        // A null path is replaced with an empty string before obtainImageMessage is called.
        val localUri = mImageMessage.localUri.path
        rcMsg = RongCloudManager.obtainImageMessage(
            targetId.toString(),
            localUri ?: "",
            describe,
            targetUser,
            Conversation.ConversationType.PRIVATE
        )

    } else if (imageMessage.message.content is CustomMessage && myMeme != null) {
        subBodyType = "[动画表情]"
        rcMsg = RongCloudManager.obtainCustomMessage(
            targetId.toString(),
            targetUser,
            Conversation.ConversationType.PRIVATE,
            "Expression_Image",
            myMeme
        )

    }
    BalanceUtils.saveBalance(mStringMessage.beans)
    //金币不足情况, 首次应该考虑对话券
    if (0 >= basicBean.value?.chatTicketCnt ?: 0) {
        msgFeeData.value = mStringMessage.consumeBeans
    }
    //关闭红包倒计时
    closeRedPacketTtl(mStringMessage.receivedCash)

    //received cash
    msgReceiveCash.value = mStringMessage.receivedCash
    //对话券
    basicBean.value?.chatTicketCnt = mStringMessage.chatTicketCnt
    //更新prop
    propData.value =
        PropBean(mStringMessage.chatTicketCnt, mStringMessage.voiceTicketCnt)
    //开始融云发消息
    val contentProp = hashMapOf<String, Any>()
    // Serialized to JSON and passed to sendMessage together with the subBodyType label.
    contentProp["touchType"] = "PrivateChat"
    contentProp["touchValue"] = SessionUtils.userId.toString()

    // Only PASS and ONLY are handled; any other code sends nothing.
    when (mStringMessage.resultCode) {
        ValidateResult.PASS -> {
            rcMsg ?: return
            RongCloudManager.sendMessage(
                rcMsg,
                subBodyType,
                JsonUtil.serializeAsString(contentProp),
                object : IRongCallback.ISendMessageCallback {
                    override fun onAttached(p0: Message) {
                    }

                    override fun onSuccess(p0: Message) {
                        // Callbacks may arrive off the main thread, hence postValue; parseMsg also
                        // receives the local message's mUUID.
                        msgData.postValue(parseMsg(p0, imageMessage.mUUID))
                    }

                    override fun onError(p0: Message, errorCode: RongIMClient.ErrorCode) {
                        sendMessageFail(parseMsg(p0, imageMessage.mUUID), "RONG_CLOUD")
                        // Stores the message id keyed by sent time in seconds and target id; for
                        // example, sentTime 5000 and target 88 give "5_88".
                        MMKV.defaultMMKV().encode(
                            "${p0.sentTime / 1000}_${p0.targetId}",
                            p0.messageId
                        )
                        // The message is still posted to msgData after the failure is reported.
                        msgData.postValue(parseMsg(p0, imageMessage.mUUID))
                    }

                })
        }

        // The original content goes to insertComingMessage with the target and current user ids
        // instead of through sendMessage.
        ValidateResult.ONLY -> {
            rcMsg ?: return
            //直接插入对话框
            RongCloudManager.insertComingMessage(
                targetId.toString(),
                SessionUtils.userId.toString(),
                imageMessage.message.content
            )
            // The built rcMsg never passed through sendMessage, so its status and sender are set
            // by hand before it is published.
            rcMsg.sentStatus = Message.SentStatus.SENT
            rcMsg.senderUserId = SessionUtils.userId.toString()
            msgData.value = parseMsg(rcMsg, imageMessage.mUUID)

        }
    }


}

/**
 * Reports the throwable, marks the local message failed with the "WEB" tag, and clears retry.
 */
internal fun PrivateConversationViewModel.sendPicFailure(
    it: Throwable,
    imageMessage: ChatParseMessage,
) {
    sendMsgFailInWeb(it)
    sendMessageFail(imageMessage, "WEB")
    retry = false
}

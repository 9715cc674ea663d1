/*
 * Relays the cloud send result to an optional outer callback and to the view model. Only a boolean
 * arrives, so a failure is always reported with APP_NOT_CONNECT, and the message is marked failed
 * as "RONG_CLOUD". A success posts the parsed message and clears the quote info. It may also send
 * an expansion first.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.suger.parseMsg

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

internal class SendMsgCallback(
    private val callback: IRongCallback.ISendMessageCallback?,
    private val viewModel: PrivateConversationViewModel,
    private val newMessage: ChatParseMessage,
    private val resultTipsInfo: TplBean?
): (Boolean, Message) -> Unit {
    override fun invoke(success: Boolean, msg: Message) {
        if (!success) {
            callback?.onError(msg, RongIMClient.ErrorCode.APP_NOT_CONNECT)
            viewModel.sendMessageFail(msg.parseMsg(newMessage.muuid), "RONG_CLOUD")
        } else {
            callback?.onSuccess(msg)
            viewModel.msgData.value = msg.parseMsg(newMessage.muuid)
            if (resultTipsInfo != null)
                viewModel.scrollToBottomFlag.value = true
            // The expansion runs only when tipsInfo exists with an empty touchList. If tipsInfo is
            // null at the call, the ?: return exits early and skips clearing the quote.
            if (viewModel.tipsInfo != null
                && viewModel.tipsInfo?.touchList?.isEmpty() == true
            ) {
                //已发消息，触达提示已发送，直接显示状态
                viewModel.sendExpansion(viewModel.tipsInfo ?: return, msg)
            }
            viewModel.mQuoteInfo = null
        }
    }
}

/*
 * Finishes a cloud send. On failure, the parsed message, keyed by the pending muuid, is marked
 * failed as "RONG_CLOUD". On success, the quote info is cleared and the message is posted to
 * msgData.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.suger.parseMsg

import io.rong.imlib.model.Message

internal class SendFingerCallback(
    private val viewModel: PrivateConversationViewModel,
    private val newMessage: ChatParseMessage
) : (Boolean, Message) -> Unit {
    override fun invoke(success: Boolean, msg: Message) {
        if (!success) {
            viewModel.sendMessageFail(msg.parseMsg(newMessage.muuid), "RONG_CLOUD")
        } else {
            viewModel.mQuoteInfo = null
            viewModel.msgData.value = msg.parseMsg(newMessage.muuid)
        }
    }

}

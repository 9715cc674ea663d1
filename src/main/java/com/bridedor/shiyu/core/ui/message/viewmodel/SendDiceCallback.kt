/*
 * Handles completion of a dice send. Failure goes to sendMessageFail, and success clears the
 * pending quote and publishes the returned message. Both reuse newMessage's mUUID so the existing
 * chat item is updated.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.suger.parseMsg

import io.rong.imlib.model.Message

/**
 * 发送骰子消息回调
 */
class SendDiceCallback(
    private val model: PrivateConversationViewModel,
    private val newMessage: ChatParseMessage
) : (Boolean, Message) -> Unit {
    override fun invoke(success: Boolean, message: Message) {
        if (!success) {
            model.sendMessageFail(message.parseMsg(newMessage.mUUID), "RONG_CLOUD")
        } else {
            model.mQuoteInfo = null
            model.msgData.value = message.parseMsg(newMessage.mUUID)
        }
    }

}

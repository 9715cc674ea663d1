/*
 * Handles completion of a RongCloud custom-message send. On success it copies the assigned id and
 * status onto the wrapped message and republishes it. On failure it reports through
 * sendMessageFail under the same mUUID.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.suger.parseMsg

import io.rong.imlib.model.Message

/**
 * 发送自定义消息回调
 */
class SendCustomMessageCallback(
    private val message: ChatParseMessage,
    private val model: PrivateConversationViewModel
) : (Boolean, Message) -> Unit {
    override fun invoke(success: Boolean, msg: Message) {
        if (success) {
            message.message.also {
                it.messageId = msg.messageId
                it.sentStatus = msg.sentStatus
            }
            model.msgData.value = message
        } else {
            model.sendMessageFail(msg.parseMsg(message.mUUID), "RONG_CLOUD")
        }
    }

}

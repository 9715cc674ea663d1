/*
 * Wraps one chat-room message in a no-argument function that hands it to MessageProcessor when
 * invoked.
 */
package com.bridedor.shiyu.message_dispatch

import com.bridedor.shiyu.bean.message.ChatParseMessage

internal class ProcessChatRoomMessageOnMain(private val message: ChatParseMessage) : () -> Unit {
    override fun invoke() {
        MessageProcessor.processChatRoomMessage(message)
    }
}

/*
 * Holds one private message and, when invoked, forwards it to MessageProcessor's private-message
 * handler.
 */
package com.bridedor.shiyu.message_dispatch

import com.bridedor.shiyu.bean.message.ChatParseMessage

internal class ProcessPrivateMessageOnMain(private val message: ChatParseMessage) : () -> Unit {
    override fun invoke() {
        MessageProcessor.processPrivateMessage(message)
    }
}

/*
 * Reports a failed web-side finger send: passes the throwable on, marks the message failed with
 * tag "WEB", clears retry.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage

internal class SendFingerFailure(
    private val viewModel: PrivateConversationViewModel,
    private val newMessage: ChatParseMessage
) {
    suspend operator fun invoke(e: Throwable) {
        viewModel.sendMsgFailInWeb(e)
        viewModel.sendMessageFail(newMessage, "WEB")
        viewModel.retry = false
    }
}

/*
 * Reports a failed voice send, marks the local message as failed under "WEB", then clears retry.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage

internal fun PrivateConversationViewModel.checkVoiceFail(
    t: Throwable,
    localMessage: ChatParseMessage
) {
    sendMsgFailInWeb(t)
    sendMessageFail(localMessage, "WEB")
    retry = false
}

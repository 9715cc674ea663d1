/*
 * Forwards every parsed private chat message straight to a top message dialog, with no filtering.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor

internal class PrivateMessageProcessor : MessageProcessor.PrivateMessageProcess {

    override fun process(data: ChatParseMessage) {
        TopDialogManager.showMessageDialog(data)
    }

}

/*
 * Callback that holds one chat message and hands it to the activity's resend method on each call.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.bean.message.ChatParseMessage

internal class ResendMessageAction(
    private val activity: PrivateConversationActivity,
    private val tempData: ChatParseMessage
) : () -> Unit {
    override fun invoke() {
        activity.resendMessage(tempData)
    }
}

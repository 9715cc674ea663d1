/*
 * Callback that asks the view model to query and send RealNameAndRealPerson for the conversation's
 * user id.
 */
package com.bridedor.shiyu.core.ui.message.activity

internal class QueryRealNameAction(private val activity: PrivateConversationActivity) : () -> Unit {
    override fun invoke() {
        activity.huanQueViewModel.queryInfoAndSendMessage(
            activity.mPrivateConversationViewModel.userID,
            "RealNameAndRealPerson"
        )
    }
}

/*
 * Asks huanQueViewModel to query info and send a message for the conversation's userID, tagged
 * RealNameAndRealPerson.
 */
package com.bridedor.shiyu.core.ui.message.activity


internal class QueryRealNameInfoAction(
    private val activity: PrivateConversationActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.huanQueViewModel.queryInfoAndSendMessage(activity.mPrivateConversationViewModel.userID, "RealNameAndRealPerson")
    }
}

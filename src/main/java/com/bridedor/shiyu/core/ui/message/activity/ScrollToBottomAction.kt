/*
 * Smooth-scrolls the conversation to its bottom for any Long value it receives, including null.
 */
package com.bridedor.shiyu.core.ui.message.activity


internal class ScrollToBottomAction(private val activity: PrivateConversationActivity) : Function1<Long?, Unit> {
    override fun invoke(p1: Long?) {
        activity.smoothScrollToBottom()
    }
}

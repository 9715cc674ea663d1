/*
 * Keyboard callback that scrolls the conversation to the bottom when its flag is true and ignores
 * the view.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.View

internal class ScrollOnKeyboardShown(private val activity: PrivateConversationActivity) : Function2<View?, Boolean, Unit> {
    override fun invoke(p1: View?, p2: Boolean) {
        if (p2) {
            activity.scrollToBottom()
        }
    }
}

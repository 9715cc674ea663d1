/*
 * Scrolls the conversation down only when the clicked view is the emoji toggle, and a null view
 * does nothing.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.View
import com.bridedor.shiyu.core.R

internal class ScrollOnEmojiClick(private val activity: PrivateConversationActivity) : Function1<View?, Unit> {
    override fun invoke(p1: View?) {
        if (p1?.id == R.id.iv_emoji) {
            activity.scrollToBottom()
        }
    }
}

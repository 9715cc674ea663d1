/*
 * Callback that deselects the emoji toggle, scrolls the conversation to its bottom, then turns the
 * voice input state off.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.widget.ImageView
import com.bridedor.shiyu.core.R

internal class HideEmojiAndVoice(private val activity: PrivateConversationActivity) : Function0<Unit> {
    override fun invoke() {
        activity.findViewById<ImageView>(R.id.iv_emoji).isSelected = false
        activity.scrollToBottom()
        activity.showVoiceState(false)
    }
}

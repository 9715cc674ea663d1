/*
 * Resets the chat input when invoked: it deselects the emoji toggle and posts an empty list to
 * meteData.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.widget.ImageView
import com.bridedor.shiyu.core.R

internal class ClearEmojiAndMete(private val activity: PrivateConversationActivity) : Function0<Unit> {
    override fun invoke() {
        activity.findViewById<ImageView>(R.id.iv_emoji).isSelected = false
        activity.mChatCommonViewModel.meteData.postValue(mutableListOf())
    }
}

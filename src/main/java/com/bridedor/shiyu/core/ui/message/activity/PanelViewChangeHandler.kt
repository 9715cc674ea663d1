/*
 * Handles panel switches: it turns voice input off and clears meteData for any panel, including
 * null.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.widget.ImageView
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.widgets.emotion.PrivateChatPanelView
import com.effective.android.panel.view.panel.IPanelView

internal class PanelViewChangeHandler(private val activity: PrivateConversationActivity) : Function1<IPanelView?, Unit> {
    override fun invoke(iPanelView: IPanelView?) {
        activity.showVoiceState(false)
        activity.mChatCommonViewModel.meteData.postValue(mutableListOf())
        // Only a PrivateChatPanelView sets the emoji toggle, which is selected just for the
        // emotion panel, and scrolls the conversation to the bottom.
        if (iPanelView is PrivateChatPanelView) {
            activity.findViewById<ImageView>(R.id.iv_emoji).isSelected =
                iPanelView.id == R.id.panel_emotion
            activity.scrollToBottom()
        }
    }
}

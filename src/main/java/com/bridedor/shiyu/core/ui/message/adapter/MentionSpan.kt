/*
 * Clickable mention span for one mentioned user. It colours the mention text from the sender's
 * chat extras and sends taps to the adapter's system-message listener.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bridedor.shiyu.bean.MentionUserInfo
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlobalUtils

class MentionSpan(
    private val userInfo: RoomUserChatExtra,
    private val adapter: MessageAdapter,
    private val info: MentionUserInfo
) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // The bubble's at-colour is used when the whole chain is present. Otherwise an empty
        // string goes to formatColor, which gets R.color.click_ed3 as its second argument.
        val formatColor =
            userInfo.extraAttribute?.newChatBubble?.atColor ?: ""
        ds.color = GlobalUtils.formatColor(
            formatColor, R.color.click_ed3
        )
    }

    override fun onClick(widget: View) {
        // A tap sends the key "OpenFamilyCard" with the mentioned user's id as a string. When no
        // listener is set, the safe call does nothing.
        adapter.mSystemMessageClickListener?.onClick("OpenFamilyCard", info.userId.toString())
    }
}

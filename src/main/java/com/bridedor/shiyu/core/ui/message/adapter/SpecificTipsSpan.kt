/*
 * Underlined, highlighted tip link inside a system message. A tap is routed by touchType either to
 * AppHelper.openTouch or to the adapter's system-message listener.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.utils.GlobalUtils

class SpecificTipsSpan(
    private val touchType: String,
    private val targetId: String,
    private val adapter: MessageAdapter,
    private val touchValue: String
) : ClickableSpan() {
    override fun onClick(p0: View) {
        // "Report" needs a target id, so touchType "Report" with targetId "" is ignored. "Game"
        // and "Recharge" go to the listener and do nothing when it is unset. Every other type
        // opens touchValue.
        when (touchType) {
            "Report" -> {
                if (targetId.isNotEmpty()) {
                    AppHelper.openTouch(touchType, targetId)
                }
            }

            "Game" -> {
                adapter.mSystemMessageClickListener?.onClick("Game") ?: Unit
            }

            "Recharge" -> {
                adapter.mSystemMessageClickListener?.onClick("Recharge") ?: Unit
            }

            else -> AppHelper.openTouch(touchType, touchValue)
        }
    }

    override fun updateDrawState(p0: TextPaint) {
        // The default link paint is applied first. Its colour is then replaced with the
        // private-chat highlight colour, and underline is forced on.
        super.updateDrawState(p0)
        p0.color = GlobalUtils.getColor(R.color.private_chat_high_light_color)
        p0.isUnderlineText = true
    }
}

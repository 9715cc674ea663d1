/*
 * Error callback for a guessing-game animation: whatever the throwable, it puts the result picture
 * in the view, marks the message's animation as started through RongMessageUtils, then writes a
 * log line through the adapter's logger.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.RongMessageUtils
import com.facebook.drawee.view.SimpleDraweeView
import io.rong.imlib.model.Message

internal class GuessErrorHandler(
    private val view: SimpleDraweeView,
    private val resultPic: Int,
    private val msg: Message,
    private val adapter: MessageAdapter
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        ImageUtils.loadImageLocal(view, resultPic)
        RongMessageUtils.setAnimationStarted(msg)
        adapter.logger("Message 猜拳 结果1")
    }
}

/*
 * Animation listener for one message's WebP animation. Whether playback ends or fails, the message
 * is marked as animation-started and the view is set to the final result picture.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import com.bridedor.shiyu.interfaces.WebpAnimatorListener
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.RongMessageUtils
import com.facebook.drawee.view.SimpleDraweeView
import io.rong.imlib.model.Message

class ShaiziAnimationListener(
    private val msg: Message,
    private val view: SimpleDraweeView,
    private val resultPic: Int
) : WebpAnimatorListener {
    /**
     * Nothing is needed when playback begins; the result is applied only on end or error.
     */
    override fun onStart() {
    }

    override fun onError() {
        RongMessageUtils.setAnimationStarted(msg)
        ImageUtils.loadImageLocal(view, resultPic)
    }

    override fun onEnd() {
        RongMessageUtils.setAnimationStarted(msg)
        ImageUtils.loadImageLocal(view, resultPic)
    }
}

/*
 * No-op listener for PAGImageView animation events. The start, end, cancel, repeat and per-frame
 * update callbacks are all empty, so attaching it changes no playback behavior.
 */
package com.bridedor.shiyu.core.ui.call.phone

import org.libpag.PAGImageView

class PagAnimationListener : PAGImageView.PAGImageViewListener {
    override fun onAnimationStart(imageView: PAGImageView?) {

    }

    override fun onAnimationEnd(imageView: PAGImageView?) {

    }

    override fun onAnimationCancel(imageView: PAGImageView?) {

    }

    override fun onAnimationRepeat(imageView: PAGImageView?) {

    }

    override fun onAnimationUpdate(imageView: PAGImageView?) {

    }
}

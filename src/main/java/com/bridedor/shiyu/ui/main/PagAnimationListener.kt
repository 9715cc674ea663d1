/*
 * Implements each PAGImageView animation callback with an empty body. A view given this listener
 * therefore does nothing on animation start, end, cancel, repeat or update.
 */
package com.bridedor.shiyu.ui.main

import org.libpag.PAGImageView

class PagAnimationListener : PAGImageView.PAGImageViewListener {
    override fun onAnimationStart(pagImageView: PAGImageView?) {

    }

    override fun onAnimationEnd(pagImageView: PAGImageView?) {

    }

    override fun onAnimationCancel(pagImageView: PAGImageView?) {

    }

    override fun onAnimationRepeat(pagImageView: PAGImageView?) {

    }

    override fun onAnimationUpdate(pagImageView: PAGImageView?) {

    }
}

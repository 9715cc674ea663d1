/*
 * Receives the result of SVGA parsing: on success it wraps the entity in an SVGADrawable, sets it
 * on the given player view and starts playback, while on failure it only logs.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.widgets.svgaView.SVGADrawable
import com.bridedor.shiyu.widgets.svgaView.SVGAPlayerView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class LuckySvgaParseCallback(
    private val svgaPlayer: SVGAPlayerView,
    private val activity: DynamicDetailActivity
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val drawable = SVGADrawable(videoItem)
        svgaPlayer.setImageDrawable(drawable)
        svgaPlayer.startAnimation()
    }

    override fun onError() {
        activity.logger.info("onError")
    }
}

// Stand-in for SVGAPlayer's SVGACallback: playback events of an SVGA player view.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onStart()
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}

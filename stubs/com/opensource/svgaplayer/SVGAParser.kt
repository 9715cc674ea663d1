// Stand-in for SVGAPlayer's SVGAParser: no SVGA decoding on this host; every source parses to a frameless entity, reported on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

class SVGAParser(context: Context?) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    private val main = Handler(Looper.getMainLooper())

    fun decodeFromAssets(name: String, callback: ParseCompletion?) = complete(name, callback)

    fun decodeFromURL(url: URL, callback: ParseCompletion?) = complete(url.toString(), callback)

    private fun complete(source: String, callback: ParseCompletion?) {
        main.post { callback?.onComplete(SVGAVideoEntity(source)) }
    }
}

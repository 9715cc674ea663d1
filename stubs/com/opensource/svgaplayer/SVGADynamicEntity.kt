// Stand-in for SVGAPlayer's SVGADynamicEntity: text and images (by address) to put into named slots of an animation.
package com.opensource.svgaplayer

import android.text.TextPaint

class SVGADynamicEntity {
    val dynamicText = HashMap<String, Pair<String, TextPaint>>()
    val dynamicImage = HashMap<String, String>()

    fun setDynamicText(text: String, textPaint: TextPaint, forKey: String) {
        dynamicText[forKey] = text to textPaint
    }

    fun setDynamicImage(url: String, forKey: String) {
        dynamicImage[forKey] = url
    }
}

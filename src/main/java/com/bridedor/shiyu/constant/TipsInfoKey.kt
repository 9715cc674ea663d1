/*
 * Key strings for tip-text data such as template, parameters, styles, colors, font size and
 * weight, and touch action; each value equals its constant name, preffix included.
 */
package com.bridedor.shiyu.constant

object TipsInfoKey {

    const val textStyles = "textStyles"

    const val source = "source"

    const val el = "el"

    const val textTpl = "textTpl"

    const val underLineColor = "underLineColor"

    const val preffix = "preffix"

    const val styleType = "styleType"

    const val textParams = "textParams"

    const val textTouch = "textTouch"

    const val color = "color"
    const val fontSize = "fontSize"
    const val fontWeight = "fontWeight"

    const val lightColor = "lightColor"
    const val presentCash = "presentCash"

    const val radius = "radius"

    const val bgColor = "bgColor"
    const val showType = "showType"
}

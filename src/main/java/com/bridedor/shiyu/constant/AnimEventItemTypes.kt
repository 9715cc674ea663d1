/*
 * Holds animation format names, layout key names and a none marker; format values mix case, such
 * as "Svga" beside "GIF", so matches need the exact spelling.
 */
package com.bridedor.shiyu.constant

object AnimEventItemTypes {
    const val SVGA = "Svga"

    const val GIF = "GIF"
    const val WEBP = "Webp"
    const val PNG = "PNG"

    const val OTHERS = "OTHERS"

    const val playSeconds = "playSeconds"
    const val height = "height"
    const val width = "width"
    const val left = "left"
    const val top = "top"

    const val none = "none"
}

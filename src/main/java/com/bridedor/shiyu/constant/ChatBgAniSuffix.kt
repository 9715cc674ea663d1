/*
 * Holds left and right suffixes ending in .webp; appended to a base name x they give x_left.webp
 * and x_right.webp.
 */
package com.bridedor.shiyu.constant

object ChatBgAniSuffix {
    const val Left = "_left.webp"
    const val Right = "_right.webp"
}

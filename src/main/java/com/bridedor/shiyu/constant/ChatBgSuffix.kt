/*
 * Holds .png suffixes: plain left and right, plus variants with _9 before the extension.
 */
package com.bridedor.shiyu.constant

object ChatBgSuffix {
    const val Left = "_left.png"
    const val Right = "_right.png"
    const val Left_Nine = "_left_9.png"
    const val Right_Nine = "_right_9.png"
}

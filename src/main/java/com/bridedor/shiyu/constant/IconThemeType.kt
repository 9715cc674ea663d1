/*
 * Icon themes: black text on white, or white text on black.
 */
package com.bridedor.shiyu.constant

object IconThemeType {
    // 白底黑字
    const val Black = "Black";

    // 黑底白字
    const val White = "White";
}

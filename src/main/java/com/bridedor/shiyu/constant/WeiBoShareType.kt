/*
 * String tags naming each kind of Weibo share content, each equal to its constant name.
 */
package com.bridedor.shiyu.constant

object WeiBoShareType {
    const val WbText = "WbText"
    const val WbImage = "WbImage"
    const val WbMultiImage = "WbMultiImage"
    const val WbWeb = "WbWeb"
    const val WbVideo  = "WbVideo"
    const val WbMusic  = "WbMusic"
}

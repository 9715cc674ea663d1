/*
 * WeChat share content tags; every value equals its constant's name.
 */
package com.bridedor.shiyu.constant

object WeiXinShareType {
    const val WXText = "WXText"
    const val WXImage = "WXImage"
    const val WXWeb = "WXWeb"
    const val WXMusic = "WXMusic"
    const val WXVideo ="WXVideo"
}

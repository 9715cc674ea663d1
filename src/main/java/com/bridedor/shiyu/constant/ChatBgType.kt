/*
 * The chat background kinds as strings: an animation, a still image or an MP4 video.
 */
package com.bridedor.shiyu.constant

object ChatBgType {
    const val Animation = "Animation"
    const val Img = "Img"
    const val Mp4 = "Mp4"
}

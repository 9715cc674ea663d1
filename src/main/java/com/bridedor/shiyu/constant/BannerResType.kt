/*
 * Holds two banner resource type codes, compared by exact, case-sensitive string.
 */
package com.bridedor.shiyu.constant

object BannerResType {
    val Video = "Video"
    val pic = "Pic"
}

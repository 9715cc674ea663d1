/*
 * Two string tags separating picture posts from video posts.
 */
package com.bridedor.shiyu.constant

object PostType {

    /**
     * 图片帖子
     */
    const val Pic = "Pic"

    /**
     * 视频帖子
     */
    const val Video = "Video"
}

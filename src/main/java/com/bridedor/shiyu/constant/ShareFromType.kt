/*
 * Two tags telling whether the shared item is a dynamic post or a comment.
 */
package com.bridedor.shiyu.constant

object ShareFromType {
    /**
     * 分享动态
     */
    const val Share_Dynamic = "Share_Dynamic"

    /**
     * 分享评论
     */
    const val Share_Comment = "Share_Comment"
}

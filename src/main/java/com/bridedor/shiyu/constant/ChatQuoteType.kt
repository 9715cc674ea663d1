/*
 * Kinds of content a chat message can quote; there is only one so far, a community post.
 */
package com.bridedor.shiyu.constant

object ChatQuoteType {

    // 社区-动态
    const val Post = "Post";
}

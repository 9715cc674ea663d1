/*
 * Two tag kinds for the user's own tags: Auth and Like.
 */
package com.bridedor.shiyu.constant

object MyTagType {
    // 认证：Auth
    const val AUTH = "Auth"
    // 喜欢：Like
    const val LIKE = "Like"
}

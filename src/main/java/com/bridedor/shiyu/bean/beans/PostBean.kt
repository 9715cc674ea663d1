/*
 * Non-serializable data class pairing recent post pictures with a post count.
 */
package com.bridedor.shiyu.bean.beans

data class PostBean(
        var lastPostPics: List<String> = emptyList(),
        var postNum: Int = 0
)

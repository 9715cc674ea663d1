/*
 * Serializable latest-post summary with a Long total; each default pictures list is a new mutable
 * list.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class PostInHomePage(
        var postType: String = "",
        var lastPostContent: String = "",
        var totalPostNum: Long = 0,
        var lastPostPics: List<String> = mutableListOf()
) : Serializable

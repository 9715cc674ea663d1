package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 动态 id
 */
data class PostForm(
    var postId: Long = 0
) : Serializable

/*
 * Serializable share request in which only postId is non-nullable, and it defaults to 0.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class PostShareForm(var shareType: String? = null, var postId: Long = 0, var commentId: Long? = null, var friendId: Long? = null) : Serializable

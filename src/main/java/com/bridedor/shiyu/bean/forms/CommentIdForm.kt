/*
 * Serializable data class holding a single commentId Long that defaults to 0.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class CommentIdForm(
    var commentId: Long = 0,
): Serializable

/*
 * Data class wrapping a single required postId string.
 */
package com.bridedor.shiyu.bean.forms

data class DyPostForm(
    var postId: String
)

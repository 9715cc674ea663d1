/*
 * Pairs a post id with a paging offset, both required.
 */
package com.bridedor.shiyu.bean.forms

class PostZanForm(
        var offset: Int,
        var postId: Long
)

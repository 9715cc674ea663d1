/*
 * Serializable form holding a post ID, paging offset and reply sort order, each with a default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class CommentListForm(
        var postId: Long = 0, // 话题postID
        var offset: Int = 0, // 分页偏移
        var order: String = ""// 回复排序方式
) : Serializable

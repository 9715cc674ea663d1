/*
 * Changes for one post by id; praise and comment default to null.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Plain class, so no generated equals, hashCode or copy.
 */
class DynamicChangeResult(
    var postId: Long,
    var hasDelete: Boolean = false,//动态被删除
    var praise: Boolean? = null,//动态点赞
    var comment: Long? = null,//评论数量
    var reward: Boolean = false,//打赏成功
    var hasRedPacket: String = "",//有红包
    var headPic: String="",
    var content: String=""
)

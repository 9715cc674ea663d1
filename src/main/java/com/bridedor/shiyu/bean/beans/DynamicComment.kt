package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 动态二级评论
 */
data class DynamicComment(
    var headPic: String = "",
    var hasPraise: Boolean = false,
    var praiseNum: Long = 0,
    var content: String = "",
    var createTime: String = "",
    var nickname: String = "",
    var replyNickname: String = "",
    var originalPoster: String = "", //"True" 为楼主
    var originalReply: String = "" //"True" 为被回复者是楼主
) : Serializable

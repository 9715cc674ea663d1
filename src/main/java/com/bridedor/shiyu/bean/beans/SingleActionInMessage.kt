/*
 * Plain mutable holder whose fields default to zero, an empty string or an empty list, so unset
 * fields read as empty rather than null.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 消息中的动作（点赞通知里的动态/评论与点赞人信息）
 */
class SingleActionInMessage : Serializable {
    var userId: Long = 0
    var targetUserId: Long = 0
    var nickname: String = ""
    var headPic: String = ""
    var sex: String = ""
    var authMark: String = ""
    var attrList: MutableList<String> = mutableListOf()
    var postId: Long = 0
    var postType: String = ""
    var content: String = ""
    var comment: String = ""
    var pic: String = ""
    var videoCover: String = ""
    var videoUrl: String = ""
    var praiseNum: Long = 0
    /**
     * createTime is a Long here, unlike the string createTime in DynamicComment.
     */
    var createTime: Long = 0
}

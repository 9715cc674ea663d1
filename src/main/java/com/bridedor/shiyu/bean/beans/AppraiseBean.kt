package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 评论的实体类
 */
data class AppraiseBean(
    var agreeNum: Int = 0,   // 点赞的数量
    var content: String = "",
    var recordId: Long = 0  // 这条评论的记录id
) : Serializable

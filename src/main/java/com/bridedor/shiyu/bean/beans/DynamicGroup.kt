package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 动态圈子
 */
data class DynamicGroup(
    var groupId: Long = 0,
    var groupPic: String = "",
    var groupBigPic: String = "",
    var groupName: String = "",
    var groupDesc: String = "",
    var postNum: Long = 0,
    var tagIcon: String = ""
) : Serializable

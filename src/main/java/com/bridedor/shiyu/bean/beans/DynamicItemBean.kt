package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 动态（帖子）。hotSpot 为 "True" 表示热门；hasEllipsis 为 null 表示正文是否折叠尚未测量。
 */
data class DynamicItemBean(
    var postId: Long = 0,
    var userId: Long = 0,
    var nickname: String = "",
    var headPic: String = "",
    var sex: String = "",
    var age: Int = 0,
    var city: String = "",
    var vipType: String = "",
    var realPerson: Boolean = false,
    var userAnonymous: Boolean = false,
    var attrList: MutableList<String> = mutableListOf(),
    var content: String = "",
    var picList: List<DynamicPicBean> = ArrayList(),
    var videoUrl: String = "",
    var videoCover: String = "",
    var isSvga: Boolean = false,
    var group: DynamicGroup? = null,
    var postTime: Long = 0,
    var readNum: String = "",
    var praiseNum: Long = 0,
    var hasPraise: Boolean = false,
    var rewardNum: Long = 0,
    var commentNum: Long = 0,
    var showContentCom: Boolean = false,
    var hotSpot: String = "",
    var hotHeadPic: String = "",
    var isOp: Boolean = false,
    var auditStatus: String = "",
    var hasEllipsis: Boolean? = null
) : Serializable

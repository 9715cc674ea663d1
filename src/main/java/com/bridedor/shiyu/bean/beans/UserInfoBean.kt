package com.bridedor.shiyu.bean.beans

/**
 * 用户基本信息
 */
data class UserInfoBean(
    var userId: Long,
    var isAnchor: Boolean = false,// 是否是主播身份
    var royalLevel: Int = -1,// 皇室等级
    var userPortrait: String = "",// 用户头像
    var displayType: MutableList<String>? = null, // 头像框类型
    var programName: String = "",// 房间名称
    var nickname: String = ""// 用户昵称
)

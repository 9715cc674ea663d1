package com.bridedor.shiyu.bean.beans

/**
 * 上下麦成员详细信息类
 */
data class FamilyOnMicInfo(
    var authToken: String = "",
    var familyRole: String = "",
    var headPic: String = "",
    var micNo: Int = 0,
    var nickname: String = "",
    var sex: String = "",
    var userId: Long = 0
)

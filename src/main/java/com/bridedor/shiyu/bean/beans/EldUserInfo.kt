/*
 * Holds one user's profile as a mutable data class in which every property has a default, so an
 * instance can be built with no arguments and filled in field by field.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Defaults differ by field: chatUp starts true while the other flags start false, and thumbnails
 * and covers start null while attrList starts as an empty list.
 */
data class EldUserInfo(
    // 返回的所有的字段
    var age: Int = 0,
    var area: String = "",
    var follow: String = "",
    var headPic: String = "",
    var headFrame: String = "",
    var nickname: String = "",
    var nickColor: String = "",
    var onlineStatusText: String = "",
    var onlineStatus: String = "",
    var sex: String = "",
    var userId: Long = 0L,
    var imUserId: String = "",
    var videoCover: String = "",
    var videoPic: String = "",
    var videoUrl: String = "",
    var chatUp: Boolean = true,
    var freeTime: Boolean = false,
    var playHelloClick: Boolean = false,
    var action: FamilyItemBeanAction = FamilyItemBeanAction(),
    var incomeText: String = "",
    var professionName: String = "",
    var mySign: String = "",
    var freshUser: Boolean = false,
    var realPerson: Boolean = false,
    var realName: Boolean = false,
    var userLevel: Int = 0,
    var attrList: MutableList<String> = mutableListOf(),
    var marriageStatusText: String = "",
    var thumbnails: MutableList<String>? = null,
    var covers: MutableList<String>? = null,
    var vipType: String = "",
)

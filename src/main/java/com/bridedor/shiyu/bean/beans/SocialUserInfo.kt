/*
 * Mutable holder for a user's profile, presence and relationship fields; every field has a
 * default, so it can be built with no arguments.
 */
package com.bridedor.shiyu.bean.beans

/**
 * A plain class rather than a data class, so equality is by identity; each instance gets its own
 * default FamilyItemBeanAction.
 */
class SocialUserInfo(
    var userId: Long = 0,
    var nickname: String = "",
    var headPic: String = "",
    var headFrame: String = "",
    var meetStatus: String = "",
    var intimateLevel: Int = 0,
    var intimateLevelPic: String = "",
    var num: Long = 0,
    var changeNum: Long = 0,
    var mySign: String = "",
    var follow: String = "",
    var sex: String = "",
    var userType: String = "",
    var age: Int = 0,
    var onlineStatusText: String = "",
    var onlineStatus: String = "",
    var action: FamilyItemBeanAction = FamilyItemBeanAction(),
    var hasInvite: Boolean = false,
    var vipType: String = "",
)

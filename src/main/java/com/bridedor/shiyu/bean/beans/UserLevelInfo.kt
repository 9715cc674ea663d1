/*
 * Mutable holder for one user's level and charm level state; each field has a default, so an
 * instance can be built with no arguments.
 */
package com.bridedor.shiyu.bean.beans

/**
 * User and charm fields form matching sets: level, next level, image, interval, needed and current
 * exp, top flag.
 */
data class UserLevelInfo(
    var headPic: String = "",  //用户头像
    var level: Int = 0,
    var levelExp: Long = 0, //下一等级必要经验值
    var charmLevel: Int = 0,
    var charmNextLevel: Int = 0,
    var charmLevelPic: String = "", //每个等级的标签转换为图片
    var userLevel: Int = 0,
    var userNextLevel: Int = 0,
    var userLevelPic: String = "", //每个等级的标签转换为图片
    var levelType: String = "",
    var nickname: String = "",
    var userId: Int = 0,
    var userExpSpan: Int = 0,   //距离下次加经验的时间(秒)
    var needUserExp: Int = 0,   //每次 升级 所需经验
    var charmExpSpan: Int = 0,   //每次增加魅力经验的时间(秒)
    var needCharmExp: Int = 0,   //每次  魅力升级 所需经验
    var userLevelTop: Boolean = false,         //是否满级
    var charmLevelTop: Boolean = false,        //是否满级
    var nowCharmExp: Int = 0,
    var nowUserExp: Int = 0,
)

/*
 * Holds one normal fate match: the other user's profile, message text, voice and picture fields,
 * and expiry time.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class FateMatchNormalBean(
    var fateMatch: String = "",
    var nickname: String = "",
    var headPic: String = "",
    var userId: Long = 0,
    var friendId: Long = 0,
    var text: String = "",
    var content: String = "",
    var tips: String = "",
    var nickColor: String = "",
    var vip: String = "",
    var voiceUrl: String = "",
    var picUrl: String = "",
    var voiceDuration: Int = 0,
    var expTime: Long = 0,
    var city: String = "",
    var age: Int = 0
)

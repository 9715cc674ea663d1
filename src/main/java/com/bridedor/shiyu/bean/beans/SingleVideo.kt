/*
 * Plain holder for a user's id, nickname, age, area, online status, picture and video URLs, and
 * display strings.
 */
package com.bridedor.shiyu.bean.beans

class SingleVideo(
    var userId: Long = 0,
    var nickname: String = "",
    var age: Int = 0,
    var area: String = "",
    var onlineStatus: String = "",
    var onlineStatusText: String = "",
    var videoPic: String = "",
    var picUrl: String = "",
    var videoUrl: String = "",
    var nickColor: String = "",
    var vipType: String = ""
)

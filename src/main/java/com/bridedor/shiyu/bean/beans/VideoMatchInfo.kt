/*
 * Data holder for a video match with a friend list, picture, texts, an optional touch info and a
 * user id; every field has a default.
 */
package com.bridedor.shiyu.bean.beans

data class VideoMatchInfo(
        var friendList: List<MatchFriend> = ArrayList(),
        var headPic: String = "",
        var ruleUrl: String = "",
        var timesText: String = "",
        var touchInfo: MatchTouchInfo? = null,
        var userId: Int = 0
)

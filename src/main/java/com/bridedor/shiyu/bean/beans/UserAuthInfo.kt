/*
 * Mutable data holder pairing three boolean flags with four status strings, each defaulted to
 * false or empty.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Because every property has a default, callers can construct it with no arguments or set only
 * some fields by name.
 */
data class UserAuthInfo(
    var headRealPeople: Boolean = false,
    var realName: Boolean = false,
    var redPacketLevel: String = "",
    var textChatStatus: String = "",
    var videoChatStatus: String = "",
    var videoMatchStatus: String = "",
    var canQuickVoice: Boolean = false
)

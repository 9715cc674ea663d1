/*
 * Serializable bundle of family data for a conversation: cover pictures, description lines and
 * their colour, two family records, red-packet details and an online count.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Every field has a default, so a no-argument instance holds empty lists and strings, blank nested
 * objects and zero.
 */
data class ConversationFamilyInfo(
        var coverPicList: List<String> = ArrayList(),
        var descList: List<String> = ArrayList(),
        var descColor: String = "",
        var lastedFamily: FamilyInfo = FamilyInfo(),
        var myFamily: FamilyInfo = FamilyInfo(),
        var redPacketInfo: RedPacketInfo = RedPacketInfo(),
        var onlineNum: Int = 0) : Serializable

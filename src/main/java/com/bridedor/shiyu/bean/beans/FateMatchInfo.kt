/*
 * Holds one mutable record of strings, counts and lists, grouped with the discount fields near the
 * end.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Every property has a default (empty string, zero or empty mutable list), so the class can be
 * built with no arguments, and equals, hashCode, copy and toString cover all fifteen properties.
 */
data class FateMatchInfo(
    var headPic: String = "",
    var showVideo: String = "",
    var showVoice: String = "",
    var videoBeans: String = "",
    var voiceBeans: String = "",
    var titlePic: String = "",
    var countDown: Long = 0,
    var matchedUserNames: MutableList<NamePairsVO> = mutableListOf(),
    var videoHeads: MutableList<String> = mutableListOf(),
    var voiceHeads: MutableList<String> = mutableListOf(),
    var discountPic: String = "",//限时折扣
    var discountCount: Long = 0,
    var discountExpire: Long = 0,
    var discountExplain: String = "",
    var matchTypeList: MutableList<MatchTypeList> = mutableListOf()//匹配方式
)

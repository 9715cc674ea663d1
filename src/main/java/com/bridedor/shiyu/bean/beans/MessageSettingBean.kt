/*
 * Holds message, voice and video call settings, their fees and fee lists, and display options as
 * one mutable value that Java serialization can write.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Every property has a default, so a no-argument instance exists, and only msgFee is nullable. The
 * generated copy() shares the three ArrayList instances with the original. Serializing a non-empty
 * list also requires CallFee to be Serializable.
 */
data class MessageSettingBean(
    var msgFee: Int? = null,
    var msgRemind: Boolean = false,
    var videoAnswer: Boolean = false,
    var videoFee: Int = 0,
    var videoFeeDetailList: ArrayList<CallFee> = ArrayList(),
    var voiceAnswer: Boolean = false,
    var voiceFee: Int = 0,

    var voiceFeeDetailList: ArrayList<CallFee> = ArrayList(),

    var msgFeeDetailList: ArrayList<CallFee> = ArrayList(),

    var anonymousGift: String = "",
    var hideGiftWall: String = "",
    var hideGuard: String = "",
    var hideLevel: String = "",
    var hideLocation: String = "",
    var hideIpButton: String = "",
    var hideHomepageTrace: String = "",

    var recomLike: String = "",
    var showRecomLike: String = "",


    var showIpLocation : String = "",
    var redPacketMsg : String = "",
    var showChatUp: Boolean = false,
    var showFee: Boolean = false,

    var fateMatch: Boolean = false,

    var charmLevel: Int = 0,

    var showlpLocation: String = "",

    var feeExplain: String = ""

) :Serializable

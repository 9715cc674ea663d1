/*
 * Mutable bag of settings where every field is nullable and defaults to null, so a caller can set
 * just the fields it needs.
 */
package com.bridedor.shiyu.bean.forms

class SettingForm(
    var privateMsgFee: Int ?= null,
    var foldMsg: String ?= null,
    var answer: String ?= null,
    var privateMsgRemind: String ?= null,
    var followRemind: String ?= null,
    var videoMatch: String ?= null,
    var recomLike  : String ?= null,
    var msgRemind: String ?= null,
    var voiceAnswer: String ?= null,
    var voiceFee: String ?= null,
    var videoAnswer: String ?= null,
    var videoFee: String ?= null,
    var hideGuard: String ?= null,
    var hideLevel: String ?= null,
    var hideGiftWall: String ?= null,
    var anonymousGift: String ?= null,
    var hideLocation: String ?= null,
    var hideHomepageTrace: String ?= null,
    var redPacketMsg: String ?= null,
    var showIpLocation: String ?= null,
    var msgFee: String ?= null,
    var fateMatch: String ?= null,
    var showlpLocation: String ?= null,
)

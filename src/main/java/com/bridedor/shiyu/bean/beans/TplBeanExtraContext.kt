/*
 * Holds a flat, mutable set of optional fields for a template entry, with ids, counts, image and
 * animation paths, timing values and flags. Every property has a default, so callers can set any
 * subset by name and the rest stay zero, false or empty.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Only remindEndMills and salvationId are nullable, so null means unset only for them. As a plain
 * class, it compares by identity and has no generated equals or copy.
 */
class TplBeanExtraContext(
    var programId: Long = 0L,
    var cacheIt: Boolean = false,
    var cacheStartTime: Long = 0L,
    var cacheValue: Long = 0L,
    var seconds: Long = 0L,
    var giftPic: String = "",
    var userId: Long = 0L,
    var  roomId: Long = 0L,
    var url: String = "",
    var needLogin: String = "",
    var royalLevel: Int = 0,
    var insert: Boolean = false,
    var createTime: String = "",
    var theme: String = "",
    var svga: String = "",
    var type: String = "",
    var webp: String = "",
    var programName: String = "",
    var rbIcon: String = "",
    var remindEndMills: Long? = null,
    var salvationId: Int? = null,
    var bgColor: String = "",
    var runwayPlayTimes: Int = 0,
    var playTimes: Int = 0,
    var runwayPic: String = "",
    var giftId: Long = 0L,
    var beans: Long = 0L,
    var giftName: String = "",
    var canOnlyPlayOneTime: Boolean = false,
    var isOld: Boolean = false,
    var headPic: String = "",
    var bgPicV2: String = "",
    var smallBgPicV2: String = "",
    var webpType: String = "",
    var msgId: String = ""
)

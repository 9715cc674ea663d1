/*
 * Mutable record of user, gift and guard fields; every property has an empty or zero default, and
 * hideGuard is a String.
 */
package com.bridedor.shiyu.bean.beans

data class TopGuardUserInfo(
    var headPic: String = "",
    var needNum: Int = 0,

    var nickname: String = "",

    var surplusDays: Int = 0,
	var userId: Long = 0L,

    var action: String = "",
    var needBeans: Long = 0L,
    var giftPic: String = "",
    var unitDays: Int = 0,
    var hideGuard: String = ""
)

/*
 * Holds one visitor's profile and visit values, every field defaulted for no-argument
 * construction.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * All fields are Int, Long, Boolean or String, so Java serialization succeeds; blur and highLight
 * are text defaulting to "False".
 */
data class VisitorBean(

    var age: Int = 0,

    var headPic: String = "",

    var headFrame: String = "",

    var nickName: String = "",

    var sex: String = "",

    var realPerson: Boolean = false,

    var area: String = "",

    var userId: Long = 0,

    var visitCount: Int = 0,

    var visitTime: String = "",

    var vipType: String = "",

    var onlineStatus: String = "",

    var blur: String = "False",

    var highLight: String = "False"

):Serializable

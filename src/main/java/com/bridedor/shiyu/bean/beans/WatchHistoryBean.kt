/*
 * Serializable record of one visitor: profile fields, visit count and visit time.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class WatchHistoryBean(
    var headPic: String = "",
    var nickName: String = "",
    var sex: String = "",
    var userId: Long = 0,
    var visitCount: Int = 0,
    var visitTime: String = "",
    var age: Int = 0
) : Serializable

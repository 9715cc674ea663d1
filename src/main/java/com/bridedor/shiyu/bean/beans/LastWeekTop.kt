/*
 * Serializable entry holding a day number, its text label and one user's id, nickname and picture.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class LastWeekTop(
    var day: Int = 0,
    var dayStr: String = "",
    var headPic: String = "",
    var nickname: String = "",
    var userId: Long = 0
) : Serializable

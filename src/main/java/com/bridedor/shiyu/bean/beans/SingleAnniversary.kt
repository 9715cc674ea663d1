/*
 * Holds one user's anniversary or festival entry and a day count, with Serializable support and
 * empty defaults.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleAnniversary(
    var birthday: String = "",
    var diffDays: Int = 0,
    var festivalName: String = "",
    var festival: String = "",
    var userId: Long = 0,
    var pic: String = "",
    var festivalDesc: String = ""
) : Serializable

/*
 * Describes one wheel spin: award index, name, picture, remaining count, win flag and ad rate.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class BeginWheelInfo(
    var awardIndex: Int = 0,
    var awardName: String = "",
    var awardPic: String = "",
    var surplusCount: Int = 0,
    var isAward: Boolean = false,
    var adRate: Double = 0.0
) : Serializable

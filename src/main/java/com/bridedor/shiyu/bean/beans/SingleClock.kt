package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 打卡日历中的一天
 */
data class SingleClock(
    var day: Int = 0,
    var femaleClocked: String = "", //"True" 为已打卡
    var maleClocked: String = ""
) : Serializable

/*
 * Serializable data class that bundles the award and clock lists with a month string, a list of
 * months and a clock count.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ClockInfoBean (

        val awardList: List<ClockAward> = ArrayList(),
        val clockList: MutableList<SingleClock> = ArrayList(),
        var clockMonth: String = "", //		    string	月份 20180512 2018-05
        var monthList: List<String> = ArrayList(),//		list	打卡月份列表
        var clockDays: Int = 0 // 打卡数
) : Serializable

package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * Serializable, and every field has a default, so an empty item can be built and filled in later;
 * null times mean the time was not recorded.
 */
data class StatisticItem(
        //功能埋点用 String, 每一个功能点的 key 是预定的唯一规则
        var trace: String = "",
        //类型 show, view
        var eventType: String = "",
        //埋点位置 page,openCard,funcClick
        var eventCode: String = "",
        /**
         * 点击事件数
         * */
        var clickNum: Int = 0,
        //进入界面时间
        var enterTime: Long? = null,
        //离开界面时间
        var leaveTime: Long? = null

) : Serializable

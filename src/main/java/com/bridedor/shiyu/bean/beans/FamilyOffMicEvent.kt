package com.bridedor.shiyu.bean.beans

import java.util.ArrayList

/**
 * 抱下麦
 */
data class FamilyOffMicEvent(
    var micNo: Int = 0,
    var userId: Long = 0L,
    var roomIds: ArrayList<Long> = arrayListOf()
)

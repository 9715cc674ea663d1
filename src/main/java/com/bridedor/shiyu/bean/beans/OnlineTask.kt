/*
 * Holds one task's counts, times and texts; every property has a default, so no-argument
 * construction works.
 */
package com.bridedor.shiyu.bean.beans

data class OnlineTask(
    var currentCount: Long = 0,
    var exposureTime: Long = 0,
    var taskDesc: String = "",
    var taskStatus: String = "",
    var totalCount: Long = 0,
    var status: String = "",
    var minute: String = "",
    var money: String = "",
    var levelId: String? = null,
    var pastTime: Long? = null,
)

/*
 * Data holder for a task's current and total counts, exposure time, description, status, icon and
 * title.
 */
package com.bridedor.shiyu.bean.beans

data class SocialTask(
    var currentCount: Long = 0,
    var exposureTime: Long = 0,
    var taskDesc: String = "",
    var taskStatus: String = "",
    var totalCount: Long = 0,
    var icon: String = "",
    var title: String = "",
)

package com.bridedor.shiyu.bean.beans

import java.io.Serializable
import java.util.ArrayList

/**
 * 任务进度变化类
 */
data class CpTaskChangeBean(
    var nowCount: Int = 0,
    var taskCode: String = "",
    var totalCount: Int = 0,
    var userIds: List<Long> = ArrayList()
): Serializable

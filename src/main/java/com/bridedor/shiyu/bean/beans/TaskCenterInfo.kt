/*
 * Holds task-center totals as strings plus ad and task-column lists, each list defaulting to
 * empty.
 */
package com.bridedor.shiyu.bean.beans

import java.util.ArrayList

data class TaskCenterInfo(
        var beans: String = "",
        var cash: String = "",
        var adList: List<AdInfoBean>? = ArrayList(),
        var taskColumnItems: List<TaskType> = ArrayList()
)

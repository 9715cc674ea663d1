package com.bridedor.shiyu.bean.beans

import java.io.Serializable
import java.util.ArrayList

/**
 * 包含cp中的任务列表
 */
data class CpTaskBean(
    var awardList: List<SingleCpTaskAward> = ArrayList<SingleCpTaskAward>(),
    var taskList: List<SingleCpTask> = ArrayList<SingleCpTask>()
): Serializable

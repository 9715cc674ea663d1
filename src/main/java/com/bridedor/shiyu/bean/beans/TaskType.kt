package com.bridedor.shiyu.bean.beans

/**
 * 任务表
 */
data class TaskType(
    var columnName: String = "",
    var taskList: List<UserTask> = ArrayList()
)

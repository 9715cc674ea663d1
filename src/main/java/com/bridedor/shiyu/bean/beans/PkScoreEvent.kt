/*
 * Links a program id, zero by default, to an optional task record.
 */
package com.bridedor.shiyu.bean.beans

data class PkScoreEvent (
        var programId: Long = 0,
        var taskInfo: PkScoreTaskInfo?=null
)

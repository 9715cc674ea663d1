/*
 * Groups newcomer tasks with a total award and touch fields, parcelling each task through
 * NewcomerTask's own Parcelable support.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewcomerTaskInfo(
    var taskList: List<NewcomerTask> = listOf(),
    var totalAwardCash: String = "",
    var touchType: String = "",
    var touchValue: String = ""
) : Parcelable

/*
 * Mutable report record that @Parcelize makes Parcelable, and every field has a default, so a
 * no-argument constructor exists.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportRecordBean(
    var reportId: Int = -1,
    var beReportUserId: Int = 0,
    var createTime: String = "",
    var userName: String = "",
    var reportTypeDesc: String = "",
    var statusDesc: String = "",
    var detail: String = "",
    var displayStatus: String = "",
    var pics: List<String> = ArrayList()
) : Parcelable

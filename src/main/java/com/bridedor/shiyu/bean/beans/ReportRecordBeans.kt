/*
 * Parcelable page of report records whose hasMore flag is held as a String.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportRecordBeans(
    var hasMore: String = "",
    var list: List<ReportRecordBean> = ArrayList(),
) : Parcelable

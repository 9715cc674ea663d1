/*
 * Holds one newcomer task as four strings, each empty by default, writable to a Parcel.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewcomerTask(
    var authType: String = "",
    var awardCash: String = "",
    var status: String = "",
    var taskDesc: String = ""
) : Parcelable

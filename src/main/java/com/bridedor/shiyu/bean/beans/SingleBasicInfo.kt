/*
 * Mutable Parcelable value holder; @Parcelize generates its parcel code from the constructor
 * properties.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleBasicInfo(
    var title: String = "",
    var showContent: String = "未填写",
    var sel: String = "",
    var picRes: Int = 0,
    var copy:String = ""
):Parcelable

/*
 * Parcelable record of four strings (key, content, type and textColor), each empty by default.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SvgaParams(
        var key:String ="",
        var content:String ="",
        var type:String ="",
        var textColor:String =""
):Parcelable

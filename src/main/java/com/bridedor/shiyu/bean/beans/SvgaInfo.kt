/*
 * Parcelable pair of a URL string and an SvgaParams list.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SvgaInfo(
        var svgUrl:String ="",
        var styleList:ArrayList<SvgaParams> = arrayListOf()
):Parcelable

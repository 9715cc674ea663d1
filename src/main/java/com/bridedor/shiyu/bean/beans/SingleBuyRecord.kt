/*
 * Three-string Parcelable holder, all defaulting to empty, with parcel code generated by
 * @Parcelize.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleBuyRecord(
    var nickname:String = "",
    var headPic:String = "",
    var awardInfo:String = ""
):Parcelable

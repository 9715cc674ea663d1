/*
 * A parcelable pair of award name and picture; @Parcelize generates the parcel write and read
 * code.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Awards(
    var awardName: String = "",
    var awardPic: String = ""
) : Parcelable

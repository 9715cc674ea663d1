/*
 * Award entry with its count kept as text; @Parcelize generates its Parcelable writing and
 * reading.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipAwardList(
        var awardCount: String = "",
        var awardName: String = "",
        var awardPic: String = ""
): Parcelable

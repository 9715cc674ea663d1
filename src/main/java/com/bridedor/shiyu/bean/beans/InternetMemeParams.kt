/*
 * Parcelable data holding gif and webp strings plus integers w and h, defaulting to empty and
 * zero.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InternetMemeParams(
    var gif: String = "",
    var webp: String = "",
    var w: Int = 0,
    var h: Int = 0
):Parcelable

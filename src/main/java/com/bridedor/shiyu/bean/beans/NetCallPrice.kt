/*
 * Holds one call price option; @Parcelize generates its Parcelable code, so it can travel in an
 * Intent or Bundle.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NetCallPrice(
    var action: String = "",
    var desc: String = "",
    var freeTime: Boolean = false,
    var pic: String = "",
    var prodId: String? = null,
    var title: String = "",
    var touchType: String = "",
    var touchValue: String = ""
) : Parcelable

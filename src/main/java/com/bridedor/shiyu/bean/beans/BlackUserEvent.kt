/*
 * Wraps a single parcelable block flag, which defaults to false when omitted.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlackUserEvent(
    var isBlack: Boolean = false
) : Parcelable

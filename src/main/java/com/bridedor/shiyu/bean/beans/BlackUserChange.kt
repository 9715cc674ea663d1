/*
 * Pairs a user id with a flag for whether that user is blocked.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlackUserChange(
    var userId: Long = 0L,
    var black: Boolean = false
) : Parcelable

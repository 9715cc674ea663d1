/*
 * Carries an icon with a touch type and value between Android components as a Parcelable that the
 * Parcelize plugin generates.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IntimatePrivilegeTouch(
        var icon: String = "",
        var touchType: String = "",
        var touchValue: String = ""
) : Parcelable

/*
 * Wraps a mutable list of nearby users, starting empty, in a Parcelable.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OneKeyGreet(
    var list: ArrayList<NearbyUserVo> = arrayListOf()
) : Parcelable

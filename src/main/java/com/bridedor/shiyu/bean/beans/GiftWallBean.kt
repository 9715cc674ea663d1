/*
 * Parcelable gift entry with id, name, picture, count and a canSend flag defaulting to true.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GiftWallBean(
    var count: Int = 0,
    var giftId: Int = 0,
    var giftName: String = "",
    var giftPic: String = "",
    var canSend: Boolean = true
) : Parcelable

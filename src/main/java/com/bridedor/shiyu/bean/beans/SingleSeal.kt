/*
 * Parcelable record linking a seal to a friend, for passing in Intents or Bundles.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleSeal(
    var sealId: Int = 0,
    var friendId: Long = 0,
    var friendNickname: String = "",
    var friendHeadPic: String = "",
    var sealName: String = "",
    var sealPic:String="",
    var show:String="",
    var showType:String="",
    var expTime:String=""
) : Parcelable {
}

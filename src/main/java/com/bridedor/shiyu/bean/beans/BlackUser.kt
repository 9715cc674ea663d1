/*
 * Carries one blocked user's profile and block time; every field has a default, so a no-argument
 * construction works.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlackUser(
    var age: Int = 0,
    var friendId: Long = 0,
    var headPic: String = "",
    var nickname: String = "",
    var sex: String = "",
    var showFollow: String = "",
    var userLevel: Int = 0,
    var vip: Boolean = false,
    var blackTime: String = "",
    var nickColor: String = ""
) : Parcelable

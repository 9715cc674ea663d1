/*
 * Holds title and content text plus two picture strings, each empty by default and parcelable.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommonPWBean(
    var content: String = "",
    var title: String = "",
    var backPic: String = "",
    var titlePic: String = ""
) :
    Parcelable

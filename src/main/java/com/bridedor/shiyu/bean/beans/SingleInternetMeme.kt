package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 表情包
 */
@Parcelize
data class SingleInternetMeme(
    var thumb: InternetMemeParams = InternetMemeParams()
) : Parcelable

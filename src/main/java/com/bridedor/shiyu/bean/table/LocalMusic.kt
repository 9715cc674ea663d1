package com.bridedor.shiyu.bean.table

import android.os.Parcelable
import com.bridedor.shiyu.utils.SessionUtils
import kotlinx.parcelize.Parcelize

/**
 * 本地音乐
 */
@Parcelize
data class LocalMusic(
    var title: String = "",
    var path: String = "",
    var duration: Long = 0,
    var cover: String = "",
    var singer: String = "",
    var mineUserId: Long = SessionUtils.getUserId()
) : Parcelable

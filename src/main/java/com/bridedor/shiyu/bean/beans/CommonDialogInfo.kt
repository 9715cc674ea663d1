package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 通用对话框内容
 */
@Parcelize
data class CommonDialogInfo(
    var title: String? = null,
    var content: CharSequence? = null,
    var image: String? = null,
    var imageRes: Int? = null,
    var okText: String? = null,
    var cancelText: String? = null,
    var cancelable: Boolean = true,
    var mode: String = ""
) : Parcelable

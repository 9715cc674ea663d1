/*
 * Carries a dialog's texts, picture and touch settings as strings, each empty by default.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommonDialogMsgBean(
    var cancelBtnText: String = "",
    var confirmBtnText: String = "",
    var content: String = "",
    var title: String = "",
    var pic: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var mode: String = "",
    var dialogtype: String = ""
) :
    Parcelable

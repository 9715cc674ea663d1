/*
 * Two string states telling a message banner popup to show or hide.
 */
package com.bridedor.shiyu.constant

object MessageBanner {

    // 弹出显示：PopupShow
    const val PopupShow = "PopupShow"
    // 弹出隐藏：PopupHide
    const val PopupHide = "PopupHide"
}

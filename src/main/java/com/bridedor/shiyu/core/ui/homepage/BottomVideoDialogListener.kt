/*
 * Handles the short-video bottom menu: delete asks the view model to remove the video, and either
 * replace code reopens video selection.
 */
package com.bridedor.shiyu.core.ui.homepage

import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.bean.beans.BottomAction

/**
 * 短视频的底部菜单：删除视频，或重新选择视频。
 */
internal class BottomVideoDialogListener(private val activity: EditInfoActivity) : BottomActionDialog.OnActionListener {
    override fun operate(action: BottomAction) {
        // Codes not listed here are ignored.
        when (action.code) {
            "delete" -> activity.mEditInfoViewModel.deleteVideoResult()
            "Replace", "Replace_head" -> activity.gotoSelectVideo()
        }
    }
}

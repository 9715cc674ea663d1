/*
 * Sets the heart dialog's size, replaces all window flags with FLAG_NOT_FOCUSABLE so it takes no
 * key input, and then clears background dimming.
 */
package com.bridedor.shiyu.manager

import android.view.WindowManager
import com.bridedor.shiyu.base.BaseDialogFragment

/**
 * 心动弹窗窗口样式配置器
 */
internal val HeartbeatDialogWindow: (BaseDialogFragment) -> Unit =
    { dialog ->
        dialog.setDialogSize(48, 12, -1)
        dialog.dialog?.window?.let { win ->
            win.attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

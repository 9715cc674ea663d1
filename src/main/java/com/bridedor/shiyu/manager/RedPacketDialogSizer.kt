/*
 * Sizes the red-packet dialog with a wrap-content height and makes its window non-focusable, with
 * no dimming behind it.
 */
package com.bridedor.shiyu.manager

import android.view.WindowManager
import com.bridedor.shiyu.base.BaseDialogFragment

internal object RedPacketDialogSizer : Function1<BaseDialogFragment, Unit> {

    override fun invoke(dialog: BaseDialogFragment) {
        dialog.setDialogSize(48, height = WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.dialog?.window?.apply {
            // Plain assignment drops every other flag already set in the window attributes.
            attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

}

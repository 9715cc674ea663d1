/*
 * Pins the call-match dialog to the top without focus or dimming. It sets no remind flag.
 */
package com.bridedor.shiyu.manager

import android.view.Gravity
import android.view.WindowManager
import com.bridedor.shiyu.base.BaseDialogFragment

internal val CallMatchDialogSetup: (BaseDialogFragment) -> Unit = { fragment ->
    fragment.setDialogSize(gravity = Gravity.TOP, height = -2)
    fragment.dialog?.window?.apply {
        val params = attributes
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}

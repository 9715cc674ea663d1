/*
 * Pins the anonymous voice dialog to the top at wrap-content height, without focus or dimming, and
 * marks a remind dialog as showing.
 */
package com.bridedor.shiyu.manager

import android.view.Gravity
import android.view.WindowManager
import com.bridedor.shiyu.base.BaseDialogFragment

internal object AnonymousVoiceDialogSetup : (BaseDialogFragment) -> Unit {
    override fun invoke(fragment: BaseDialogFragment) {
        // -2 is WRAP_CONTENT, so the height follows the content.
        fragment.setDialogSize(gravity = Gravity.TOP, height = -2)
        fragment.dialog?.window?.apply {
            val params = attributes
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Reset to false by AnonymousVoiceDismissAction.
            TopDialogManager.setRemindShow(true)
        }
    }
}

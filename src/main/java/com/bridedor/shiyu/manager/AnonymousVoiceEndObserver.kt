/*
 * Closes the global dialog when the voice-end flag becomes true. False values are ignored.
 */
package com.bridedor.shiyu.manager

import androidx.lifecycle.Observer

class AnonymousVoiceEndObserver : Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        if (it != null && it) {
            TopDialogManager.logger.info("关闭电话")
            GlobalDialogManager.closeDialog()
        }
    }
}

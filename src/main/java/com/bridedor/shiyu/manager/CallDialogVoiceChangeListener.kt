/*
 * Watches call state changes. On CALL_CLOSE it detaches itself from the view model and removes the
 * floating call view if that view is still attached.
 */
package com.bridedor.shiyu.manager

import android.view.View
import android.view.WindowManager
import com.bridedor.shiyu.interfaces.CallChangeListener
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel

class CallDialogVoiceChangeListener(
    private val mVoiceChatViewModel: PhoneCallViewModel,
    private val layoutView: View,
    private val systemService: WindowManager
): CallChangeListener{
    override fun voiceChange(state: String, duration: Long?) {
        // Every other state is ignored.
        if (state == "CALL_CLOSE") {
            mVoiceChatViewModel.mCallChangeListener = null
            if (layoutView.isAttachedToWindow) {
                systemService.removeView(layoutView)
            }
        }
    }
}

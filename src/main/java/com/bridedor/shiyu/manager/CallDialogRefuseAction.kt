/*
 * Reject handler that tells the call view model to refuse the voice call, then closes the global
 * dialog.
 */
package com.bridedor.shiyu.manager

import android.view.View
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel

internal class CallDialogRefuseAction(
    private val mVoiceChatViewModel: PhoneCallViewModel
): (View)-> Unit{
    override fun invoke(it: View) {
        mVoiceChatViewModel.refuseVoice()
        GlobalDialogManager.closeDialog()
    }
}

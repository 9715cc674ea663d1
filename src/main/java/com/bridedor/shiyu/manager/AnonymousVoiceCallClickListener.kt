/*
 * Click handler that opens the anonymous voice screen as the called side for the inviting user,
 * then closes the global dialog.
 */
package com.bridedor.shiyu.manager

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal class AnonymousVoiceCallClickListener(
    private val inviteUserId: Long
) : (View) -> Unit {
    override fun invoke(view: View) {
        val bundle = Bundle()
        bundle.putString("TYPE", "CALLED")
        bundle.putLong("inviteUserId",  inviteUserId)
        ARouter.getInstance()
            .build("/AGORA/activity/AnonymousVoiceActivity")
            .with(bundle).navigation()
        // Closed only after navigation has been requested.
        GlobalDialogManager.closeDialog()
    }
}

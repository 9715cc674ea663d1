/*
 * Implements the recharge action of the low-balance call dialog by showing the quick-recharge
 * dialog, found through ARouter, on whichever activity CommonInit reports as current.
 */
package com.bridedor.shiyu.core.ui.call.phone

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.core.ui.dialog.CallNoBlanceDialog
import com.bridedor.shiyu.init.CommonInit

/**
 * 通话中余额不足弹窗的“去充值”：在当前页面打开快捷充值。
 */
internal class ShowContentCallRecharge : CallNoBlanceDialog.CallRecharge {
    override fun recharge() {
        // Does nothing unless the current activity is a FragmentActivity, since the dialog needs
        // its fragment manager.
        val activity = CommonInit.instance.currentActivity as? FragmentActivity ?: return
        // The route result is untyped; anything other than a DialogFragment is dropped silently.
        val dialog = ARouter.getInstance().build("/core/fragment/RechargeFastDialogFragment")
            .navigation() as? DialogFragment ?: return
        dialog.show(activity.supportFragmentManager, "RechargeFastDialogFragment")
    }
}

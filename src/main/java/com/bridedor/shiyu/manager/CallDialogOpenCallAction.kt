/*
 * Handles the answer tap on the floating call view. With no network it shows a toast and stops.
 * For an incoming call it opens the phone call screen as the called side and removes the floating
 * view.
 */
package com.bridedor.shiyu.manager

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel

internal class CallDialogOpenCallAction(
    private val systemService: WindowManager,
    private val mVoiceChatViewModel: PhoneCallViewModel,
    private val layoutView: View
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showOnWindow(systemService, "当前网络异常 请稍后重试")
            return
        }
        // Any other call type does nothing.
        if (mVoiceChatViewModel.mType == "CALLED") {
            val bundle = Bundle()
            bundle.putString("TYPE", "CALLED")
            bundle.putBoolean("EXTRA_FLAG_GO_HOME", true)
            ARouter.getInstance()
                .build("/AGORA/activity/PhoneCallActivity")
                .with(bundle).navigation()
            // removeView throws for a view that is not attached, hence the check.
            if (layoutView.isAttachedToWindow) {
                systemService.removeView(layoutView)
            }
        }
    }
}

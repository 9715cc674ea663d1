/*
 * Builds the VIP center route with a "VipVisitor" TYPE extra and shows the result of navigation as
 * a dialog on the activity when it is a BaseDialogFragment.
 */
package com.bridedor.shiyu.ui.test

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.suger.show

internal class TestActivityInitViews27(private val activity: TestActivity) : () -> Unit {
    override fun invoke() {
        ARouter.getInstance()
            .build("/core/activity/VipCenterDialogFragment")
            .withString(IntentParamKey.TYPE.name, "VipVisitor").navigation().let {
                // For a fragment route, navigation returns the fragment instance instead of
                // opening it; any other result is ignored.
                if (it is BaseDialogFragment) {
                    it.show(activity, "VipCenterDialogFragment")
                }
            }
    }
}

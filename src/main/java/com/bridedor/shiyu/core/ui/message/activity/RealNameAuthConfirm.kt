/*
 * Confirm handler for the real-name tips dialog that uses ARouter to navigate to the
 * RealHeadActivity route.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.ui.dialog.RealNameAuthTipsDialog

class RealNameAuthConfirm : RealNameAuthTipsDialog.ConfirmCall {
    override fun toZreal() {
        ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation()
    }
}

/*
 * Confirm handler for the real-name tips dialog that navigates with ARouter to
 * /realname/activity/RealHeadActivity.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.ui.dialog.RealNameAuthTipsDialog

class RealNameAuthConfirmSecond : RealNameAuthTipsDialog.ConfirmCall {
    override fun toZreal() {
        ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation()
    }
}

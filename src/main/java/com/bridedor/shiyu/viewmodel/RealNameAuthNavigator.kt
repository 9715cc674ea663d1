/*
 * Routes the confirm action of the real-name dialog through ARouter to the real-head activity
 * path, passing no extras.
 */
package com.bridedor.shiyu.viewmodel

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.ui.dialog.RealNameAuthTipsDialog

/**
 * 实名认证弹窗确认回调
 */

class RealNameAuthNavigator :RealNameAuthTipsDialog.ConfirmCall{

    override fun toZreal() {
        ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation()
    }

}

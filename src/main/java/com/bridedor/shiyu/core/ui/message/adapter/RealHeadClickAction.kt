/*
 * Click handler that routes to /realname/activity/RealHeadActivity through ARouter and ignores
 * which view was clicked.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object RealHeadClickAction : (View) -> Unit {
    override fun invoke(p1: View) {
        ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation()
    }
}

/*
 * A View callback that ignores the view and opens the real-name route through ARouter's singleton.
 */
package com.bridedor.shiyu.ui.test

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object TestActivityInitViews14 : (View) -> Unit {
    override fun invoke(it: View) {
        ARouter.getInstance()
            .build("/realname/activity/RealNameActivity")
            .navigation()
    }
}

/*
 * Opens the report screen through ARouter, passing a Bundle with a fixed target user id and report
 * type zero.
 */
package com.bridedor.shiyu.ui.test

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object TestActivityInitViews16 : (View) -> Unit {
    override fun invoke(it: View) {
        val bundle = Bundle()
        // putLong stores the id as a Long, so the receiving screen must read it with a long
        // getter.
        bundle.putLong("TargetUserId", 2000000)
        bundle.putInt("reportType", 0)
        ARouter.getInstance()
            .build("/app/activity/ReportActivity")
            .with(bundle)
            .navigation()
    }
}

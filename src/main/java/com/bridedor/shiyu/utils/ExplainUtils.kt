/*
 * Keeps one shared tips dialog for explaining permissions. Showing creates it on first use and
 * displays it on the top activity unless it is already added. Hiding dismisses it and drops the
 * reference, so the next show builds a new one.
 */
package com.bridedor.shiyu.utils

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.ui.dialog.TopTipsDialog

object ExplainUtils {
    private var mTipsDialog: TopTipsDialog? = null

    fun showExplainPermission(message: String) {
        if (mTipsDialog == null) {
            mTipsDialog = TopTipsDialog.newInstance("", message)
        }
        if (mTipsDialog!!.isAdded) return
        mTipsDialog!!.showNow(
            (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager,
            "TopTipsDialog"
        )
    }

    fun hideExplainPermission() {
        if (mTipsDialog != null) mTipsDialog!!.dismiss()
        mTipsDialog = null
    }
}

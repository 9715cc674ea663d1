/*
 * No-argument callback that opens the message's customer URL in WebActivity.
 */
package com.bridedor.shiyu.ui.main

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.bean.beans.OperatorMessageBean
import com.bridedor.shiyu.ui.web.WebActivity

class BanCustomerUrlAction(private val data: OperatorMessageBean) : () -> Unit {

    override fun invoke() {
        // Looked up on each call, so the page opens over the current top activity.
        val activity: Activity = ActivityUtils.getTopActivity()
        WebActivity.startWeb(
            activity,
            data.customerUrl
        )
    }

}

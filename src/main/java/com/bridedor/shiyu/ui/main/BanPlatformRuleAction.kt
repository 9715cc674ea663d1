/*
 * No-argument callback that opens the operator message's platform rule URL in WebActivity, in the
 * same way as the customer URL action.
 */
package com.bridedor.shiyu.ui.main

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.bean.beans.OperatorMessageBean
import com.bridedor.shiyu.ui.web.WebActivity

class BanPlatformRuleAction(private val data: OperatorMessageBean) : () -> Unit {
        override fun invoke() {
            // Taken when invoked, not when the action is built.
            val activity: Activity = ActivityUtils.getTopActivity()
            WebActivity.startWeb(
                activity,
                data.platformRuleUrl
            )
        }

    }

/*
 * Opens the invite-share screen through ARouter, passing the string "Invite" as an extra keyed by
 * the TYPE constant's name.
 */
package com.bridedor.shiyu.ui.test

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.constant.IntentParamKey

internal object TestActivityInitViews23 : (View) -> Unit {
    override fun invoke(it: View) {
        ARouter.getInstance()
            .build("/core/activity/InviteShareActivity")
            .withString(IntentParamKey.TYPE.name,"Invite")
            .navigation()
    }
}

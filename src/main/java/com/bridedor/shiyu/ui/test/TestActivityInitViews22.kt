/*
 * Opens the phone-number binding screen through ARouter with a Bundle whose TYPE entry is 1.
 */
package com.bridedor.shiyu.ui.test

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.constant.IntentParamKey

internal object TestActivityInitViews22 : (View) -> Unit {
    override fun invoke(it: View) {
        ARouter.getInstance()
            .build("/app/activity/PhoneNumBindActivity")
            .with(Bundle().apply {
                // The key is the enum constant's name, so the receiver must read the same string.
                putInt(IntentParamKey.TYPE.name, 1)
            }).navigation()
    }
}

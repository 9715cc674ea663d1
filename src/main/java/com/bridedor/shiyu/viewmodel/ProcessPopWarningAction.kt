/*
 * Shows a warning dialog on the current activity after a call accept, but only when the bean's
 * showPopWindow flag is "T".
 */
package com.bridedor.shiyu.viewmodel

import androidx.fragment.app.FragmentActivity

import com.bridedor.shiyu.bean.beans.NetCallAcceptBean
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.PhoneWarningDialog

import kotlinx.coroutines.delay

class ProcessPopWarningAction(private val data: NetCallAcceptBean) {
    suspend operator fun invoke() {
        // Any other value, including null, returns without waiting or showing anything.
        if (data.showPopWindow != "T") return

        // The 1.5 s wait suspends, so cancelling the calling coroutine also cancels the dialog.
        delay(1500)
        PhoneWarningDialog.newInstance("https://cdn.app.example/apk/warning_pic/dialog_hegui2.png")
            .show(CommonInit.instance.currentActivity as FragmentActivity, "PhoneWarningDialog")
    }
}

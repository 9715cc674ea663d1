/*
 * Handles a draw reminder by building SpreeGotDialogFragment through ARouter with the cash and
 * withdraw URL, then showing it on the current activity.
 */
package com.bridedor.shiyu.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.DrawRemindBean
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.message_dispatch.MessageProcessor

class SpreeGotDialogProcessor : MessageProcessor.DrawRemindProcessor {
    override fun process(data: DrawRemindBean) {
        val params = Bundle().apply {
            putString("CONTENT", data.cash)
            putString("WithDrawUrl", data.withdrawUrl)
        }
        // Safe cast: if the route yields no BaseDialogFragment, nothing is shown.
        val DF = ARouter.getInstance().build("/app/fragment/SpreeGotDialogFragment")
            .with(params).navigation() as? BaseDialogFragment
        if (DF != null) {
            // Needs the current activity to be an AppCompatActivity; otherwise the dialog is
            // silently dropped.
            val fragmentManager = (CommonInit.getInstance().currentActivity as? AppCompatActivity)?.supportFragmentManager
            if (fragmentManager != null) {
                DF.show(fragmentManager, "SPREE_GOT_DIALOG")
            }
        }
    }
}

/*
 * Wraps a bean as a Boolean callback: each call launches a coroutine in the activity's lifecycle
 * scope that runs the red packet action and then may show the top dialog.
 */
package com.bridedor.shiyu.ui.main

import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.manager.TopDialogManager
import kotlinx.coroutines.launch

internal class RedPacketActionCallback(
    private val activity: MainActivity,
    private val data: FateMatchBean
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        activity.lifecycleScope.launch {
            activity.mMessageViewModel.doRedPacketAction(data)
            // Only a newly arrived red packet gets the top dialog
            if (data.redPacketCome == true) {
                TopDialogManager.showRedPacketDialog(data)
            }
        }
    }
}

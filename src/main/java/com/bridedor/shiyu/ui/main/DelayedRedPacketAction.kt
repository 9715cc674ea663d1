package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.FateMatchBean
import kotlinx.coroutines.delay

internal class DelayedRedPacketAction(
    private val activity: MainActivity,
    private val data: FateMatchBean
) {
    /**
     * Cancelling the caller during the 500 ms delay skips the action.
     */
    suspend operator fun invoke() {
        // Handles the red packet after a short pause
        delay(500L)
        activity.mMessageViewModel.doRedPacketAction(data)
    }
}

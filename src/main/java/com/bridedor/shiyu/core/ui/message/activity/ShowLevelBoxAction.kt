/*
 * Tap handler that requests level box info for the conversation target, throttled by a timestamp
 * kept in MMKV under boxtime.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.View
import com.tencent.mmkv.MMKV

internal class ShowLevelBoxAction(private val activity: PrivateConversationActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Ignore repeated taps within 500 ms
        if (System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong("boxtime", 0L) > 500) {
            // Saved before the target check, so even a tap with no target restarts the 500 ms
            // window.
            MMKV.defaultMMKV().encode("boxtime", System.currentTimeMillis())
            val uid = activity.mPrivateConversationViewModel.targetIdData.value ?: return
            activity.mViewModel.getLevelBoxInfo(uid.toLongOrNull())
        }
    }
}

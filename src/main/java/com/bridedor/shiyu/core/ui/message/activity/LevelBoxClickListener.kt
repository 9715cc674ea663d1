/*
 * Throttles level box clicks with a timestamp kept in default MMKV, then requests box info for the
 * conversation's target.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.View
import com.tencent.mmkv.MMKV

internal class LevelBoxClickListener(private val activity: PrivateConversationActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Ignore clicks that come within 500 ms of the previous one
        val clickAllowed = System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong("boxtime", 0) > 500
        if (clickAllowed) {
            MMKV.defaultMMKV().encode("boxtime", System.currentTimeMillis())
            // A missing target id drops the click, but only after the new timestamp has been
            // stored.
            val targetId = activity.mPrivateConversationViewModel.targetIdData.value ?: return
            activity.mViewModel.getLevelBoxInfo(targetId.toLongOrNull())
        }
    }
}

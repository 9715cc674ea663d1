/*
 * For VIP users, walks back over the newest 20 adapter items and asks the view model to mark the
 * current user's own sent messages as read, waiting 50 ms before each update.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.widgets.EventRecyclerView
import io.rong.imlib.model.Message
import kotlinx.coroutines.delay

internal suspend fun markReadReceipts(activity: PrivateConversationActivity, message: Message) {
    if (!SessionUtils.isVip()) return
    // repeat is inline, so a plain return ends the whole function, while return@repeat only moves
    // to the next index.
    repeat(20) { i ->
        try {
            if (message.senderUserId == activity.mPrivateConversationSettingViewModel.targetId.toString() ||
                message.targetId == activity.mPrivateConversationSettingViewModel.targetId.toString()
            ) {
                // i counts back from the newest item: with 10 items, positions run 9 down to 0;
                // with 5 items, i = 5 gives -1 and the scan stops.
                val positionToUpdateStatus = activity.mAdapter.data.size - 1 - i
                if (positionToUpdateStatus < 0) {
                    return
                }
                val model = activity.mAdapter.data[positionToUpdateStatus] as ChatParseMessage
                // The first item already READ ends the scan, so older items are left alone.
                if (model.sentStatus?.name == "READ") return
                if (model.sentStatus?.name == "READ") return@repeat
                // Gifts and simulated voice calls are never updated.
                if (model.senderUserId != SessionUtils.getUserId().toString()) return@repeat
                if (model.msgType == "Gift") return@repeat
                if (model.msgType == "Voice_Conmmunication_Simulate") return@repeat
                if (activity.findViewById<EventRecyclerView>(R.id.recyclerview).scrollState != 0) return@repeat
                delay(50)
                activity.mPrivateConversationViewModel.updateMessageWhenExpansionIsread(
                    model.messageId,
                    positionToUpdateStatus,
                )
            }
        } catch (e: Exception) {
            // Skip this message and continue with the next one
        }
    }
}

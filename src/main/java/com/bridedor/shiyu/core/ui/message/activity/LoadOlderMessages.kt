/*
 * Requests messages older than the first adapter item, then marks the adapter as up-fetching.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.bean.message.ChatParseMessage

internal suspend fun loadOlderMessages(activity: PrivateConversationActivity) {
    val newData = activity.mAdapter.getItemOrNull(0) as ChatParseMessage?
    val uid = newData?.message?.senderUserId
    if (uid == "system_android") return
    // An empty list or a missing message id returns before the flag is set.
    activity.mPrivateConversationViewModel.getMessageList(
        newData?.message?.messageId ?: return
    )
    activity.mAdapter.upFetchModule.isUpFetching = true
}

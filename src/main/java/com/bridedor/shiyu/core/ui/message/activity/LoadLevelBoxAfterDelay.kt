/*
 * Waits one second, then requests the level box for the conversation's target id.
 */
package com.bridedor.shiyu.core.ui.message.activity

import kotlinx.coroutines.delay

internal suspend fun loadLevelBoxAfterDelay(activity: PrivateConversationActivity) {
    delay(1000)

    // toLongOrNull passes null when the id is absent or not numeric.
    activity.fastReplyViewModel.getLevelBox(activity.mPrivateConversationViewModel.targetIdData.value?.toLongOrNull())
}

/*
 * Suspends for 1000 ms, then sends the path as a picture chat message.
 */
package com.bridedor.shiyu.core.ui.message.activity

import kotlinx.coroutines.delay

internal suspend fun sendPathAfterDelay(activity: PrivateConversationActivity, path: String) {
    delay(1000)
    activity.sendChatMessage(null, path, path, MessageType = activity.Message_Pic)
}

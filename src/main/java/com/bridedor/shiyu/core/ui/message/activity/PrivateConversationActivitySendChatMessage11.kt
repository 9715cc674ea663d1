/*
 * Waits one second, then sends the given voice message through sendVoiceMessage2; cancelling the
 * coroutine during the delay skips the send.
 */
package com.bridedor.shiyu.core.ui.message.activity

import io.rong.imlib.model.Message
import kotlinx.coroutines.delay

internal class PrivateConversationActivitySendChatMessage11(
  private val activity: PrivateConversationActivity,
  private val voiceMessage: Message
) {
  suspend fun run() {
    delay(1000)
    activity.mPrivateConversationViewModel.sendVoiceMessage2(voiceMessage)
  }
}

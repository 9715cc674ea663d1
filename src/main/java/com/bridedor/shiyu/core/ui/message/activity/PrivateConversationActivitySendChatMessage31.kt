/*
 * Sends a dice result to the target user's id after a one-second delay, passing the animation
 * result and message through unchanged.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.bean.ChatUser
import io.rong.imlib.model.Message
import kotlinx.coroutines.delay

//骰子
internal class PrivateConversationActivitySendChatMessage31(
  private val activity: PrivateConversationActivity,
  private val targetChatInfo: ChatUser,
  private val animationResult: String,
  private val msg: Message
) {
  suspend fun run() {
    delay(1000)
    activity.mPrivateConversationViewModel.sendDice(targetChatInfo.userId, animationResult, msg)
  }
}

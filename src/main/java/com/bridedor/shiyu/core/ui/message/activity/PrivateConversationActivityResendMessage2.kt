/*
 * Result callback for a resent message that copies the outcome onto the local ChatParseMessage.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.bean.message.ChatParseMessage
import io.rong.imlib.model.Message

internal class PrivateConversationActivityResendMessage2(
  private val msg: ChatParseMessage,
  private val activity: PrivateConversationActivity
) : (Boolean, Message) -> Unit {
  override fun invoke(isSuccess: Boolean, message: Message) {
    if (!isSuccess) {//本地显示发送失败
      // Copies the returned messageId before reporting the failure, tagged RONG_CLOUD.
      msg.message.messageId = message.messageId
      activity.mPrivateConversationViewModel.sendMessageFail(
        msg,
        "RONG_CLOUD"
      )
    } else {
      //本地显示发送成功
      msg.message.sentStatus = message.sentStatus
      // Posts the updated message, then refreshes every adapter row.
      activity.mPrivateConversationViewModel.msgData.value = msg
      activity.mAdapter.notifyDataSetChanged()
    }
  }
}

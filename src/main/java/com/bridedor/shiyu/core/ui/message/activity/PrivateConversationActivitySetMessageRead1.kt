package com.bridedor.shiyu.core.ui.message.activity

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Message

//消息为已读
class PrivateConversationActivitySetMessageRead1 : IRongCoreCallback.ISendMessageCallback {
  /**
   * 消息发送前回调此方法。
   *
   * @param message 消息体
   */
  override fun onAttached(message: Message) {
  }

  /**
   * 消息发送成功回调此方法。
   *
   * @param message 消息体
   */
  override fun onSuccess(message: Message) {
  }

  /**
   * 消息发送失败回调此方法。
   *
   * @param message 消息体
   */
  override fun onError(
    message: Message,
    errorCode: IRongCoreEnum.CoreErrorCode
  ) {
  }

}

/*
 * Adapts a chat room join result to a Boolean lambda. Success logs targetId and reports true.
 * Failure passes the code to RongCloudManager.handleErrorCode, tagged joinChatRoom, before
 * reporting false.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.RongIMClient

class JoinChatRoomCallback(private val targetId: String, private val callback: (Boolean) -> Unit) : RongIMClient.OperationCallback(){
  override fun onSuccess() {
    RongCloudManager.logger.info("DXC 进入聊天室成功" + targetId);
    callback.invoke(true);

  }

  override fun onError(errorCode: RongIMClient.ErrorCode?) {
    RongCloudManager.handleErrorCode(errorCode, "joinChatRoom");

    callback.invoke(false)
  }
}

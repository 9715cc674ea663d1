/*
 * Result callback for a conversation delete. On success it passes cId on to
 * RongCloudManager.deleteMessage, whatever the Boolean result is. Errors are only logged.
 */
package com.bridedor.shiyu.manager

import android.util.Log

import io.rong.imlib.RongIMClient

class DeleteConversationCallback(private val cId: String) : RongIMClient.ResultCallback<Boolean>() {
  override fun onSuccess(result: Boolean?) {
    RongCloudManager.deleteMessage(cId)
  }

  override fun onError(errorCode: RongIMClient.ErrorCode?) {
    Log.e("收到消息2", errorCode.toString());
  }
}

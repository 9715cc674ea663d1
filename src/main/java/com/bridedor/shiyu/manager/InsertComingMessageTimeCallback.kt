/*
 * Result callback that reports true once a message comes back. A null message or an error never
 * invokes customCallback, so false is never reported.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class InsertComingMessageTimeCallback(private val customCallback: (Boolean) -> Unit ) : RongIMClient.ResultCallback<Message>(){
  override fun onSuccess(message: Message?) {
    message?:return;
    customCallback.invoke(true)
  }

  override fun onError(errorCode: RongIMClient.ErrorCode?) {
  }

}

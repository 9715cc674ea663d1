/*
 * Result callback for an inserted incoming message. It announces the message's target on the
 * default EventBus, then passes the message to customCallback. A null message or an error does
 * nothing.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.bean.events.EventMessageBean
import com.bridedor.shiyu.utils.GlobalUtils

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

import org.greenrobot.eventbus.EventBus

class InsertComingMessageCallback(private val customCallback: (Message) -> Unit) : RongIMClient.ResultCallback<Message>(){
  override fun onSuccess(message: Message?) {
    message?:return;
    // If anything in the current-user chain is null, the stranger lookup receives an empty string.
    EventBus.getDefault().post(EventMessageBean(message.targetId,GlobalUtils.getStrangerBoolean(RongCloudManager.getCurrentUserObj()?.targetUserObj?.stranger?:"")))
    customCallback.invoke(message)
  }

  override fun onError(errorCode: RongIMClient.ErrorCode?) {
  }

}

/*
 * Wraps an optional caller callback for a quick voice send, and mirrors each message into the view
 * model before passing the event on. On attach, the parsed message goes into the shared reference
 * and onto addMessageData, but only when the target is the view model's current user. On success,
 * the sent message is posted to msgData with the stored message's UUID, and the first-voice state
 * is reset.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.suger.parseMsg
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import kotlin.jvm.internal.Ref

internal class CheckVoiceQuickCallback(
    val targetUserObj: TargetUserObj,
    val viewModel: PrivateConversationViewModel,
    val localMessage: Ref.ObjectRef<ChatParseMessage>,
    val callback: IRongCallback.ISendMessageCallback?
) : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message) {
        if (targetUserObj.userId == viewModel.userID) {
            localMessage.element = message.parseMsg()
            viewModel.addMessageData.value = localMessage.element
        }
        callback?.onAttached(message)
    }

    override fun onSuccess(message: Message) {
        // If onAttached skipped the store because the target was another user, element is still
        // null, and parseMsg receives a null UUID.
        viewModel.msgData.postValue(message.parseMsg(localMessage.element?.mUUID))
        viewModel.showFirstVoiceState.postValue("")
        callback?.onSuccess(message)
    }

    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        callback?.onError(message, errorCode)
    }
}

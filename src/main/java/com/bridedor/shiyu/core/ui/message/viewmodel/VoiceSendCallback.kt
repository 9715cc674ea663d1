/*
 * Relays a RongCloud send result back to the view model. Success and error both post the parsed
 * message to msgData, along with the local message's mUUID; attach does nothing.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.suger.parseMsg

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

internal class VoiceSendCallback(
    private val viewModel: PrivateConversationViewModel,
    private val localMsg: ChatParseMessage
) : IRongCallback.ISendMessageCallback {
    override fun onSuccess(message: Message) {
        viewModel.msgData.postValue(parseMsg(message, localMsg.mUUID))
    }

    override fun onAttached(message: Message) {
    }

    /**
     * An error is handled exactly like success, with no separate failure call here.
     */
    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        viewModel.msgData.postValue(parseMsg(message, localMsg.mUUID))

    }
}

/*
 * Handles a Rong ResultCallback of Message. On success it converts the message with
 * RongMessageUtils.msg2BusinessMsg, tags it with the list index given at construction and posts it
 * through the view model's changeMessageDataRead. Errors are only logged.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import android.util.Log
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.utils.RongMessageUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

internal class UpdateMessageWhenExpansionIsreadCallback(private val fIndex: Int,
                                                       private val model: PrivateConversationViewModel) :
    RongIMClient.ResultCallback<Message>() {
    override fun onSuccess(msg: Message?) {
        Log.e("updateMessageWhenExpansion",
            "onSuccess")
        // A null message gives null here, and that null is still posted below.
        val message: ChatParseMessage? = msg?.let { RongMessageUtils.msg2BusinessMsg(it) }
        message?.updateIndex = fIndex
        model.changeMessageDataRead.postValue(message)
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        Log.e("updateMessageWhenExpansion",
            "onError")
    }

}

/*
 * Runs with a message that has already been stored and builds a local private text message that
 * reuses the stored message's id. It appends that message to the view model's change list and
 * flags the change through messageChangeState. It then launches the red packet action for the
 * match data in the activity's lifecycle scope.
 */
package com.bridedor.shiyu.core.ui.message.activity

import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.message.ChatBusiness
import com.bridedor.shiyu.bean.message.ChatParseMessage
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import kotlinx.coroutines.launch

internal class LocalMessageInserter(
    private val cash: String,
    private val targetId: String,
    private val tmsg: TextMessage,
    private val messageContent: String,
    private val activity: PrivateConversationActivity,
    private val data: FateMatchBean
) : Function1<Message, Unit> {
    override fun invoke(p1: Message) {
        val chatBusiness = ChatBusiness()
        // An empty cash string leaves presentCash at whatever ChatBusiness sets by default.
        if (cash.isNotEmpty()) chatBusiness.presentCash = cash
        val message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, tmsg)
        message.sentTime = System.currentTimeMillis()
        // The shown entry carries the stored message's id instead of the id Message.obtain gave
        // it.
        message.messageId = p1.messageId
        val m =
            ChatParseMessage("Text", message, messageContent, business = chatBusiness)
        activity.mPrivateConversationViewModel.changeMessageList.add(m)
        activity.mPrivateConversationViewModel.messageChangeState.postValue(true)
        activity.lifecycleScope.launch {
            activity.mMessageViewModel.doRedPacketAction(data)
        }
    }
}

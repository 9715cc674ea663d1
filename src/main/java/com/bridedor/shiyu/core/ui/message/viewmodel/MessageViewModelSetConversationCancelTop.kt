/*
 * Deletes pinned private conversations that have no latest message, blocks until every removal has
 * reported back, then reloads the conversation list on the model.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ResultCallback
import io.rong.imlib.model.Conversation
import java.util.concurrent.CountDownLatch

fun setConversationCancelTop(
    topList: List<Conversation>,
    model: MessageViewModel
) {
    // Wait until every empty conversation has been removed before reloading the list
    val countDownLatch = CountDownLatch(topList.size)
    // Each item counts the latch down once: on success, on error, or at once when it has a
    // message. So await returns after all removals finish.
    topList.forEach { item ->
        if (item.latestMessage == null) {
            RongIMClient.getInstance().removeConversation(
                Conversation.ConversationType.PRIVATE,
                item.targetId,
                object : ResultCallback<Boolean>() {
                    override fun onSuccess(p0: Boolean?) {
                        countDownLatch.countDown()
                    }
                    override fun onError(p0: RongIMClient.ErrorCode?) {
                        countDownLatch.countDown()
                    }
                }
            )
        } else {
            countDownLatch.countDown()
        }
    }
    countDownLatch.await()
    model.getConversationList()
}

/*
 * Receives a conversation's fetched messages and stores the one the model picks to show under its
 * target id in the shared map, then signals a latch.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ResultCallback
import io.rong.imlib.model.Message
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

class ShowConversationCallback(
    private val model: MessageViewModel,
    private val showMsgMap: ConcurrentHashMap<String, Message>,
    private val targetId: String,
    private val countDownLatch: CountDownLatch
) : ResultCallback<List<Message>>() {

    override fun onSuccess(p0: List<Message>?) {
        if (p0 != null) {
            val msg = model.getCanShowMessage(p0)
            msg?.let {
                showMsgMap[targetId] = it
            }
        }
        // Counted down on both success and error, even when no message qualifies, so a waiter on
        // the latch is released.
        countDownLatch.countDown()
    }

    override fun onError(p0: RongIMClient.ErrorCode?) {
        countDownLatch.countDown()
    }
}

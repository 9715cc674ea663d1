/*
 * Inspects one conversation's fetched messages and records its target id in a shared list when
 * they all qualify. It always counts the latch down, on success or error, so the waiting thread
 * moves on either way.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.utils.RongMessageUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import java.util.concurrent.CountDownLatch

/**
 * 会话最近的消息全是已过期的红包（没聊过天）时，把 targetId 记入 timeOutList。
 * 红包 redPacketTtl 为秒，发出时间加上它早于现在即过期。
 */
internal class MessageHistoryCallback(
    private val model: MessageViewModel,
    private val timeOutList: MutableList<String>,
    private val targetId: String,
    private val latch: CountDownLatch
) : RongIMClient.ResultCallback<List<Message>>() {
    override fun onSuccess(p0: List<Message>?) {
        val now = System.currentTimeMillis()
        val list = p0.orEmpty()
        // A null or empty result is not treated as timed out, because all() on an empty list would
        // otherwise be true. Example: sentTime 1,000,000 ms with a ttl of 60 s expires once now
        // passes 1,060,000 ms.
        val allTimeOut = list.isNotEmpty() && list.all { message ->
            val content = RongMessageUtils.msg2BusinessMsg(message).content
            content is FateMatchBean && message.sentTime + content.redPacketTtl * 1000 < now
        }
        if (allTimeOut) {
            // Several callbacks may add to the same list concurrently, so each add is synchronized
            // on the list.
            synchronized(timeOutList) { timeOutList.add(targetId) }
        }
        latch.countDown()
    }

    override fun onError(p0: RongIMClient.ErrorCode?) {
        latch.countDown()
    }
}

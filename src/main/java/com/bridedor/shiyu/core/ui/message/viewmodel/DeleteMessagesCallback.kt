/*
 * Counts the shared latch down once per reply, whether success or error. A thread awaiting a latch
 * of N is released after N replies, e.g. three conversations need three callbacks.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import io.rong.imlib.RongIMClient
import java.util.concurrent.CountDownLatch

/**
 * 批量删除时每个会话回调一次；成功失败都计数，等待的线程总会被放行。
 */
internal class DeleteMessagesCallback(private val latch: CountDownLatch) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(p0: Boolean?) {
        latch.countDown()
    }

    override fun onError(p0: RongIMClient.ErrorCode?) {
        latch.countDown()
    }
}

/*
 * Counts the end of one removal in a batch. Success and error both forward the same shared
 * counter, total and batch arguments to MessageViewModel.onBatchRemoveFinished, so a failed
 * removal still moves the batch toward finishing.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import io.rong.imlib.RongIMClient
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger

internal class BatchRemoveCallback(
    private val finishedCount: AtomicInteger,
    private val total: Int,
    private val model: MessageViewModel,
    private val cId: List<String>,
    private val idSet: HashSet<String>,
    private val postInvalidEvent: Boolean,
    private val onComplete: (() -> Unit)?
) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(p0: Boolean?) {
        MessageViewModel.onBatchRemoveFinished(
            finishedCount, total, model, cId, idSet, postInvalidEvent, onComplete
        )
    }

    /**
     * The error code is not passed on, so onBatchRemoveFinished treats this outcome the same as a
     * success.
     */
    override fun onError(p0: RongIMClient.ErrorCode?) {
        MessageViewModel.onBatchRemoveFinished(
            finishedCount, total, model, cId, idSet, postInvalidEvent, onComplete
        )
    }
}

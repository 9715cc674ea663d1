/*
 * Adapts Rong's ResultCallback<Int> to a plain (Int) -> Unit, so the caller always receives a
 * count, whether the query succeeds or fails.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.RongIMClient

class QueryPMessageResultCallback(
    private val callback: (Int) -> Unit
) : RongIMClient.ResultCallback<Int>() {

    override fun onSuccess(integer: Int?) {
        RongCloudManager.logger.info("获取私聊消息数量 : ${integer}}")
        // A null result is reported as 0.
        callback.invoke(integer ?: 0)
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        // On error the callback receives 0 before the failure is logged, so callers cannot tell an
        // error from an empty count.
        callback.invoke(0)
        RongCloudManager.logger.info("获取私聊消息数量错误 code : ${errorCode?.value}，msg : ${errorCode?.message}")
    }
}

/*
 * Adapts Rong's ResultCallback<Int> to a plain (Int) -> Unit, so the caller receives a count on
 * both success and error.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.RongIMClient

class QueryTargetUnResultCallback(
    private val callback: (Int) -> Unit
) : RongIMClient.ResultCallback<Int>() {

    override fun onSuccess(integer: Int?) {
        RongCloudManager.logger.info("获取私聊消息数量 : ${integer}}")
        // A null result is reported as 0.
        callback.invoke(integer ?: 0)
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        // An error also reports 0, and the log is written after the callback runs.
        callback.invoke(0)
        RongCloudManager.logger.info("获取私聊消息数量错误 code : ${errorCode?.value}，msg : ${errorCode?.message}")
    }
}

/*
 * Completes a message insert: a null result is ignored; otherwise the message gets the given
 * extra, MMKV records it by target and send second, and the extra is saved through
 * RongCloudManager.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.logger
import com.tencent.mmkv.MMKV
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class InsertErrorMessageCallback(val extra: String, private val isFree: Boolean) : RongIMClient.ResultCallback<Message>(){
    override fun onSuccess(message: Message?) {
        if (message != null){
            message.extra = extra
            if (isFree){
                MMKV.defaultMMKV()
                    .encode(message.targetId + "_" + message.messageId, true)
            }
            // The key is seconds then target: sentTime 12345 ms with target 42 gives 12_42, and
            // its value is the message id.
            MMKV.defaultMMKV().encode("${message.sentTime / 1000}_"  + message.targetId, message.messageId)
            RongCloudManager.updateMessageExtra(message.messageId, extra)
            logger(this@InsertErrorMessageCallback, "假的错误消息存入成功 ${message.messageId}")
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        logger(this@InsertErrorMessageCallback, "假的错误消息存入失败 $errorCode")
    }
}

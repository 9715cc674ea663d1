/*
 * Bridges Rong's ISendMessageCallback to a (Boolean, Message) callback and adds side effects. When
 * a message is attached, an EventMessageBean carrying its targetId is posted on EventBus. On
 * success the callback receives true. On failure the callback receives false, the message's extra
 * is marked with the failure source, the error is logged, and it goes to handleErrorCode. A null
 * message skips both the callback and the event.
 */
package com.bridedor.shiyu.manager

import android.util.Log

import com.bridedor.shiyu.bean.events.EventMessageBean
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

import org.greenrobot.eventbus.EventBus

class SendMessageCallback(
    private val callback: (Boolean, Message) -> Unit
) : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message?) {
        // 消息状态回调
        if(message != null) {
            Log.e("EventMessageBeanRefresh","serializeAsString")
            // Subscribers receive only the target id, enough to find the conversation that
            // changed.
            EventBus.getDefault().post(EventMessageBean(message.targetId))
        }
    }

    override fun onSuccess(message: Message?) {
        // 消息发送成功回调
        RongCloudManager.logger.info("融云发送消息成功 ${message?.targetId} 当前的线程：${Thread.currentThread()}")
        // For a null message only the log line runs.
        if (message != null) {
            callback.invoke(true, message)
        }
    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
        // 消息发送失败回调
        if (message != null) {
            // The callback runs before the extra is updated.
            callback.invoke(false, message)
            // Stores the JSON from GlobalUtils.addExtra, applied to the current extra with
            // MSG_FAIL_TYPE set to RONG_CLOUD, under the message's id, so the failure source stays
            // with the stored message.
            RongCloudManager.updateMessageExtra(
                message.messageId,
                JsonUtil.serializeAsString(
                    GlobalUtils.addExtra(
                        message.extra,
                        "MSG_FAIL_TYPE",
                        "RONG_CLOUD"
                    )
                )
            )
        }
        RongCloudManager.logger.info("融云消息发送失败 ${errorCode!!.message} ${JsonUtil.serializeAsString(message)}")
        // Tagged sendMessage so that handleErrorCode can tell where the error came from.
        RongCloudManager.handleErrorCode(errorCode, "sendMessage")
    }
}

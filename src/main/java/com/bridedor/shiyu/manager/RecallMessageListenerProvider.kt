/*
 * Supplies a recall listener that logs the received status and hands each recalled message to
 * MessageProcessor. Each invoke() returns a new listener, and the listener returns true for every
 * recall.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.message_dispatch.EventMessageType
import com.bridedor.shiyu.message_dispatch.MessageProcessor

import io.rong.imlib.RongIMClient

object RecallMessageListenerProvider : (() -> RongIMClient.OnRecallMessageListener) {
    override fun invoke(): RongIMClient.OnRecallMessageListener {
        return RongIMClient.OnRecallMessageListener { message, recallNotificationMessage ->
            // 撤回的消息交给消息分发处理
            RongCloudManager.logger.info("message=" + message.receivedStatus)
            // The event type is passed as the enum constant's name string, not as the enum itself.
            MessageProcessor.processEventMessage(message, EventMessageType.ReCallMessageEvent.name)
            true
        }
    }
}

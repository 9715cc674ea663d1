/*
 * Bundles a template bean list with its text message type; invoking forwards both unchanged to
 * MessageProcessor.
 */
package com.bridedor.shiyu.message_dispatch

import com.bridedor.shiyu.bean.TplBean

internal class ProcessTextMessageOnMain(private val beanList: List<TplBean?>, private val messageType: MessageProcessor.TextMessageType) : () -> Unit {
    override fun invoke() {
        MessageProcessor.processTextMessage(beanList, messageType)
    }
}

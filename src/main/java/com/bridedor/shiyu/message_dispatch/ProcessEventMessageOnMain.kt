/*
 * Captures event data and its code so a later invoke passes both to MessageProcessor.
 */
package com.bridedor.shiyu.message_dispatch

internal class ProcessEventMessageOnMain(
    private val data: Any?,
    private val eventCode: String
) : () -> Unit {
    override fun invoke() {
        MessageProcessor.processEventMessage(data, eventCode)
    }
}

/*
 * Ignores the throwable and sets mMessageSending to false, so the sending state ends on any
 * failure.
 */
package com.bridedor.shiyu.core.ui.live

class SendMessageErrorHandler(private val viewModel: PlayerViewModel) : suspend (Throwable) -> Unit {
    override suspend operator fun invoke(it: Throwable) {
        viewModel.mMessageSending.value = false
    }
}

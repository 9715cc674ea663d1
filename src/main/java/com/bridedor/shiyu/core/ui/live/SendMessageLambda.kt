/*
 * Validates a public chat message with the service before sending it, then branches on the result
 * code. PASS sends the original text, ONLY passes the text to RongCloudManager.addUnRealMessage
 * for this program's chat room, and RESEND sends the server's replacement text.
 */
package com.bridedor.shiyu.core.ui.live

import android.os.SystemClock
import com.bridedor.shiyu.bean.beans.ValidateSpamResult
import com.bridedor.shiyu.bean.forms.ValidateForm
import com.bridedor.shiyu.constant.ValidateResult
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.dataConvert
import io.rong.imlib.model.Conversation

class SendMessageLambda(private val viewModel: PlayerViewModel, private val msg: String) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val service = viewModel.liveService
        val data =
            service.sendPubMessage(ValidateForm(msg, viewModel.programId))

        val result = data.dataConvert<ValidateSpamResult>()
        // A null result or any other code matches no branch, so nothing is sent and
        // mMessageSending is left as it was.
        when (result?.resultCode) {
            ValidateResult.PASS -> {
                viewModel.realSendMessage(msg)
            }
            ValidateResult.ONLY -> {
                RongCloudManager.addUnRealMessage(
                    result.newContent ?: msg,
                    MessageProcessor.TextMessageType.PUBLIC_MESSAGE,
                    viewModel.programId.toString(),
                    Conversation.ConversationType.CHATROOM
                )
                // Only this branch resets the sending flag and records the send time here, using
                // the monotonic elapsedRealtime clock.
                viewModel.mMessageSending.value = false
                viewModel.mLastSendTime = SystemClock.elapsedRealtime()
            }
            ValidateResult.RESEND -> {
                // If newContent is null, nothing is sent.
                result.newContent?.let { viewModel.realSendMessage(it) }
            }
        }
    }
}

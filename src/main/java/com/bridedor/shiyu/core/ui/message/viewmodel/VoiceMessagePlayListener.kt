/*
 * Reacts to playback of one voice message: starting marks it listened and saves that status with
 * RongIMClient, while stop and completion post its message id to the view model.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import android.net.Uri
import com.bridedor.shiyu.manager.msg.IAudioPlayListener
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class VoiceMessagePlayListener(private val message: Message, val viewModel: PrivateConversationViewModel) : IAudioPlayListener {
    override fun onStart(uri: Uri) {
        message.receivedStatus?.setListened()
        // When receivedStatus is null, nothing is saved.
        RongIMClient.getInstance().setMessageReceivedStatus(message.messageId, message.receivedStatus ?: return, null)
    }

    override fun onStop(uri: Uri) {
        viewModel.voiceMessageStopData.postValue(message.messageId)

    }

    override fun onComplete(uri: Uri) {
        viewModel.voiceMessageEndData.postValue(message.messageId)
    }
}

/*
 * Callback that hands over an HQVoiceMessage from the Rong IM library to be sent.
 */
package com.bridedor.shiyu.interfaces

import io.rong.message.HQVoiceMessage

interface SendAudioListener {
    fun sendAudio(hqMessage: HQVoiceMessage)
}

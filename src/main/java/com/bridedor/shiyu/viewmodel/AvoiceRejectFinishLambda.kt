/*
 * Suspending callback that calls VoiceManager.playFinish first, then sets the model's voiceEndFlag
 * to true.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.manager.VoiceManager

internal class AvoiceRejectFinishLambda(private val model: AnonymousVoiceViewModel) :
    suspend () -> Unit {
    override suspend fun invoke() {
        VoiceManager.playFinish()
        model.voiceEndFlag.value = true
    }

}

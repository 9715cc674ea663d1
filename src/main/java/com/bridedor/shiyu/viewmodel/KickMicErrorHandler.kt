/*
 * Turns a kick-mic failure into an error value and publishes it on the view model's kickMicResult.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.convertError

private class KickMicErrorHandler(private val model: FamilyVoiceRoomViewModel) {
    suspend operator fun invoke(e: Throwable) {
        model.kickMicResult.value = e.convertError()
    }
}

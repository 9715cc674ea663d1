/*
 * Publishes an off-mic failure, converted to an error value, on offMicResult.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.convertError

private class OffMicErrorHandler(private val model: FamilyVoiceRoomViewModel) {
    suspend operator fun invoke(e: Throwable) {
        model.offMicResult.value = e.convertError()
    }
}

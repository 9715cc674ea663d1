/*
 * Turns a voice-room stop failure into a result and posts it to onStopResult.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.convertError

fun FamilyVoiceRoomViewModel.closeVoiceRoomError(t: Throwable) {
    onStopResult.value = t.convertError()
}

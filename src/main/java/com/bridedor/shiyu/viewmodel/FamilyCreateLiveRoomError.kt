/*
 * Turns a voice-room start failure into a result and posts it to voiceRoomStartResult.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.convertError

fun FamilyVoiceRoomViewModel.familyCreateLiveRoomError(t: Throwable) {
    voiceRoomStartResult.value = t.convertError()
}

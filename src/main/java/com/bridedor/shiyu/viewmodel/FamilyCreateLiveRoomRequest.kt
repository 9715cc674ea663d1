/*
 * Starts a family voice room from a title, a theme and a mic count. It keeps the returned token,
 * marks the user as on mic and unmuted, and then publishes both results.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.FamilyLiveStartForm
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert

suspend fun FamilyVoiceRoomViewModel.familyCreateLiveRoomRequest(title: String, themeType: String, micCount: Int) {
    val params = FamilyLiveStartForm(currentFamilyId, title, themeType, micCount)
    val response = socialService.familyStartLiveRoom(params)
    val info = response.dataConvert()
    // The token and the mic flags are set before either result is published, so observers of
    // onMicResult find them already updated.
    currentToken = info.authToken
    isOnMic = true
    isMute = false
    onMicResult.value = true.convertRtData()
    voiceRoomStartResult.value = info.convertRtData()
}

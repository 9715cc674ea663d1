/*
 * Takes the user off the mic through the social service, updates the model's mic flag, token and
 * role, and publishes the returned info on offMicResult.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.bean.beans.FamilyOffMicInfo
import com.bridedor.shiyu.bean.forms.FamilyMicForm
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert

private class OffMicRequest(private val model: FamilyVoiceRoomViewModel, private val micNo: Int?) {
    suspend fun invoke() {
        val service = model.socialService
        val form = FamilyMicForm(model.currentFamilyId, micNo)
        val info = service.familyOffMic(form)
            .dataConvert<FamilyOffMicInfo>()
        model.isOnMic = false
        // A null seat skips the token, role and music updates, so only isOnMic and the published
        // result change.
        if (micNo != null) {
            model.currentToken = info.authToken
            // An empty token leaves the engine's current token in place.
            if (model.currentToken.isNotEmpty()) {
                AgoraManager.mRtcEngine.renewToken(model.currentToken)
            }
            model.setupRole()
            model.resetMusicData()
        }
        model.offMicResult.value = info.convertRtData()
    }
}

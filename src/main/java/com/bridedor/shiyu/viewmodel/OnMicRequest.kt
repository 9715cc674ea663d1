/*
 * Puts the user on a mic seat through the social service, then stores the returned token, marks
 * the model as on mic and unmuted, refreshes the Agora token and role, and publishes success on
 * onMicResult.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.bean.beans.FamilyOnMicInfo
import com.bridedor.shiyu.bean.forms.FamilyMicForm
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert

private class OnMicRequest(
    private val model: FamilyVoiceRoomViewModel,
    private val micNo: Int?,
    private val onType: String?
) {
    suspend fun invoke() {
        val service = model.socialService
        val form = FamilyMicForm(model.currentFamilyId, micNo, onType)
        val info = service.familyOnMic(form)
            .dataConvert<FamilyOnMicInfo>()
        model.currentToken = info.authToken
        model.isOnMic = true
        model.isMute = false
        // Renewal is skipped when the server returns an empty token.
        if (model.currentToken.isNotEmpty()) {
            AgoraManager.mRtcEngine.renewToken(model.currentToken)
        }
        model.setupRole()
        model.onMicResult.value = true.convertRtData()
    }
}

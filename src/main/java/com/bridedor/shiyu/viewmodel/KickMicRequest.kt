/*
 * Asks the social service to kick one user off the mic in the current family, then publishes the
 * converted result on kickMicResult for observers.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.forms.FamilyTargetIdForm
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert

private class KickMicRequest(
    private val model: FamilyVoiceRoomViewModel,
    private val userId: Long
) {
    suspend fun invoke() {
        val service = model.socialService
        val form = FamilyTargetIdForm(model.currentFamilyId, userId)
        val result = service.familyKickMic(form).dataConvert<VoidResult>()
        model.kickMicResult.value = result.convertRtData()
    }
}

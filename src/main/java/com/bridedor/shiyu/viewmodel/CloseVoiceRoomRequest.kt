/*
 * Asks the social service to stop the current family's voice room, publishes the converted result
 * to onStopResult, and then shows a room-closed toast.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.FamilyIdForm
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils

suspend fun FamilyVoiceRoomViewModel.closeVoiceRoomRequest() {
    val params = FamilyIdForm(currentFamilyId)
    val response = socialService.familyLiveStop(params)
    // If this throws, neither onStopResult nor the toast is updated here.
    val result = response.dataConvert()
    onStopResult.value = result.convertRtData()
    ToastUtils.show("语音房已关闭")
}

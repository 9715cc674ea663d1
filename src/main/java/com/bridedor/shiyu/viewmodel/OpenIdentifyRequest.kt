/*
 * Suspends on an openIdentify request for the current callId, then stores the converted result in
 * showMineInfoData. Setting value this way requires the main thread.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun AnonymousVoiceViewModel.openIdentifyRequest() {
    showMineInfoData.value = socialService.openIdentify(NetcallIdForm(callId)).dataConvert()
}

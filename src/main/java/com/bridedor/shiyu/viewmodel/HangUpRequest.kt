/*
 * Suspends while asking socialService to hang up the call identified by callId, wrapped in a
 * NetcallIdForm; the dataConvert result is discarded.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun AnonymousVoiceViewModel.hangUpRequest() {
    socialService.avoiceHangUp(NetcallIdForm(callId)).dataConvert()
}

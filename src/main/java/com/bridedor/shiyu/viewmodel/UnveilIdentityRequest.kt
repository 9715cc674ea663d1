/*
 * Suspends on an unveilIdentity request for the current callId and stores the converted result in
 * unveilIdentityData. Assigning value requires the main thread.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun AnonymousVoiceViewModel.unveilIdentityRequest() {
    unveilIdentityData.value = socialService.unveilIdentity(NetcallIdForm(callId)).dataConvert()
}

/*
 * Reports the call with the given ID, not the current callId, as busy to the server and discards
 * the converted response.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun PhoneCallViewModel.busy(busyCallId: Long) {
    socialService.voiceBusy(NetcallIdForm(busyCallId)).dataConvert()
}

/*
 * Accepts a matched call on the server and sets isAcceptPhone to whether the response code was
 * 200, showing the server message as a toast otherwise.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.utils.ToastUtils

internal suspend fun PhoneCallViewModel.acceptMatchVoice() {
    val acceptMatchTip =
        socialService.fateAccept(NetcallIdForm(callId))
    if (acceptMatchTip.code == 200) {
        isAcceptPhone.value = true
    } else {
        isAcceptPhone.value = false
        ToastUtils.show(acceptMatchTip.message.toString())
    }
}

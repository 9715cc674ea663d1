/*
 * Cancels the current call with the given cancel type and returns the response's extra attribute,
 * or null when it has none.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.ChatOpResult
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.forms.NetcallCancelForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun PhoneCallViewModel.cancelVoice(type: String): ExtraAttribute? {
    val extraAttribute =
        socialService.netcallCancel(NetcallCancelForm(callId, cancelType = type)).dataConvert<ChatOpResult>(intArrayOf(3000)).extraAttribute
    return extraAttribute
}

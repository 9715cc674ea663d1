/*
 * Sends the hang-up request with the call id and local duration, then posts a finish message built
 * from the server reply.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.NetCallHangUpBean
import com.bridedor.shiyu.bean.forms.NetcallHangUpForm
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.SessionUtils

internal suspend fun PhoneCallViewModel.hangUpVoiceRequest() {
    val form = NetcallHangUpForm(callId, duration.value ?: 0L)
    val info = socialService.netcallHangUp(form).dataConvert<NetCallHangUpBean>()
    val bean = info.extraAttribute
    val freeTimeLength = netCallBeanData.value?.freeTimeLength ?: 0L
    var introduction = netCallBeanData.value?.discountName ?: ""
    var getBeans = ""
    // A nonzero free length is appended to the discount name, so name X and 30 gives "X，前30秒免费";
    // the comma is dropped when the name is empty.
    if (freeTimeLength != 0L) {
        if (introduction.isNotEmpty()) {
            introduction += "，前${freeTimeLength}秒免费"
        } else {
            introduction += "前${freeTimeLength}秒免费"
        }
    }
    // presentCash is passed only when the current user is not the billed user; otherwise it stays
    // empty.
    if (info.billUserId != SessionUtils.getUserId()) {
        getBeans = info.presentCash
    }
    sendSimulateMessage(VoiceCommunicationSimulate("CONMMUNICATION_FINISH", mCallType, info.duration, totalBeans = info.totalBeans, billUserId = info.billUserId, discountName = introduction, extraAttribute = bean, presentCash = getBeans))
}

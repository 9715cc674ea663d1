/*
 * Posts a finish message after a failed hang-up request, using the local duration and zero beans.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate

/**
 * 语音通话 挂断接口失败
 */
internal fun PhoneCallViewModel.sendHangUpFailure(ext: ExtraAttribute?) {
    // The duration falls back to 0 when unset, and selfCancel is true.
    sendSimulateMessage(VoiceCommunicationSimulate(
            "CONMMUNICATION_FINISH",
            mCallType,
            duration.value ?: 0L,
            totalBeans = 0L,
            callId = callId,
            selfCancel = true,
            extraAttribute = ext
    ))
}

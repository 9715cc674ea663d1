/*
 * Ends a voice call that was not yet connected or is in progress, showing a toast, posting a
 * simulated message and finishing the call state.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate
import com.bridedor.shiyu.utils.ToastUtils

/**
 * 取消语音通话
 */
internal fun PhoneCallViewModel.cancelVoiceAction(isCalling: Boolean, type: String, ext: ExtraAttribute?) {
    if (!isCalling) {
        waitingClose = true
        // Only a type of exactly Timeout posts RECEIVE_NOT_ACCEPT; any other type posts CANCEL.
        if (type == "Timeout") {
            ToastUtils.show("对方未应答")
            sendSimulateMessage(VoiceCommunicationSimulate("RECEIVE_NOT_ACCEPT",
                    mCallType,
                    extraAttribute = ext))
        } else {
            ToastUtils.show("已取消")
            sendSimulateMessage(VoiceCommunicationSimulate("CANCEL",
                    mCallType,
                    extraAttribute = ext))
        }
        setVoiceFinish()
    } else {
        // On this path the call is finished before the toast and message are sent.
        setVoiceFinish()
        ToastUtils.show("已取消")
        sendSimulateMessage(VoiceCommunicationSimulate("CANCEL",
                mCallType,
                extraAttribute = ext))
    }

}

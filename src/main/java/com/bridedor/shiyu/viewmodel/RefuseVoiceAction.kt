/*
 * Ends a voice call the local user did not take up. A timeout sends a CANCEL simulate message.
 * Otherwise it shows a toast and sends MINE_REFUSE. In both cases the model's voice call is then
 * marked finished.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate
import com.bridedor.shiyu.utils.ToastUtils
import kotlin.jvm.internal.Ref

internal class RefuseVoiceAction(
    private val timeOut: Boolean,
    private val model: PhoneCallViewModel,
    private val ext: Ref.ObjectRef<ExtraAttribute>
) {
    operator fun invoke() {
        if (timeOut) {
            model.sendSimulateMessage(
                VoiceCommunicationSimulate(
                    status = "CANCEL",
                    card_type = model.mCallType,
                    extra = ext.element
                )
            )
        } else {
            ToastUtils.show("已拒绝")
            model.sendSimulateMessage(
                VoiceCommunicationSimulate(
                    status = "MINE_REFUSE",
                    card_type = model.mCallType,
                    extra = ext.element
                )
            )
        }
        model.setVoiceFinish()
    }
}

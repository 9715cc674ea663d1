/*
 * Sends a RejectMatchForm with the invite and friend ids through the model's social service and
 * converts the reply to ChatOpResult; it must run in a coroutine.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.ChatOpResult
import com.bridedor.shiyu.bean.forms.RejectMatchForm
import com.bridedor.shiyu.suger.dataConvert

class RejectMatchAction(
    private val model: PhoneCallViewModel,
    private val inviteId: String,
    private val friendId: Long
) {
    suspend operator fun invoke() {
        val result = model.socialService.rejectMatch(
            RejectMatchForm(inviteId, friendId)
        ).dataConvert<ChatOpResult>()
    }
}

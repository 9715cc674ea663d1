/*
 * Suspending callback that builds an InviteUserIdForm from the stored inviting user's ID, sends it
 * through the model's socialService.avoiceAccept, and passes the response to dataConvert without
 * using its result.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.InviteUserIdForm
import com.bridedor.shiyu.suger.dataConvert

internal class AvoiceAcceptInviteLambda(private val model: AnonymousVoiceViewModel, private val inviteUserId: Long) :
    suspend () -> Unit {
    override suspend fun invoke() {
        dataConvert(model.socialService.avoiceAccept(InviteUserIdForm(inviteUserId)))
    }

}

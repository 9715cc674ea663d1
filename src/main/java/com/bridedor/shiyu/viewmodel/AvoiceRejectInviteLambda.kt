/*
 * Suspending callback that builds an InviteUserIdForm from the stored inviting user's ID, sends it
 * through socialService.avoiceReject, and passes the response to dataConvert, discarding its
 * result.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.InviteUserIdForm
import com.bridedor.shiyu.suger.dataConvert

internal class AvoiceRejectInviteLambda(private val model: AnonymousVoiceViewModel, private val inviteUserId: Long) :
    suspend () -> Unit {
    override suspend fun invoke() {
        dataConvert(model.socialService.avoiceReject(InviteUserIdForm(inviteUserId)))
    }

}

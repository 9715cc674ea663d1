/*
 * Sends the current family's invite for the given user, then shows a success toast.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.FamilyFriendIdForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils

suspend fun FamilyVoiceRoomViewModel.inviteMicRequest(userId: Long) {
    val params = FamilyFriendIdForm(currentFamilyId, userId)
    val response = socialService.familyInvite(params)
    // The return value is unused; if this throws, the toast is skipped.
    response.dataConvert()
    ToastUtils.show("邀请成功")
}

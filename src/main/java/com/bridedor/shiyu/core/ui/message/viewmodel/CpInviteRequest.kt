/*
 * Invites targetId as CP; the status becomes Invited only if dataConvert returns without throwing,
 * and it is set on the main thread.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun LoverSpaceViewModel.requestCpInvite() {
    socialService.cpInvite(FriendIdForm(targetId)).dataConvert()
    cpStatusData.value = "Invited"
}

/*
 * Sends the mute mark for currentFamilyId to the social service, with the flag encoded as the
 * string "True" or "False"; the reply is not read.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.FamilyMuteForm

/** 家族直播间标记禁音请求 */
internal class FamilyMuteRequest(
    private val mute: Boolean,
    private val viewModel: FamilyVoiceRoomViewModel
) {
    suspend fun request() {
        viewModel.socialService.familyMarkMute(
            FamilyMuteForm(
                viewModel.currentFamilyId,
                if (mute) "True" else "False"
            )
        )
    }
}

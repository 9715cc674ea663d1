/*
 * Unlocks one mic seat of the current family through the social service and shows a toast when the
 * unlock succeeds.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.forms.FamilyMicForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils

/** 解锁麦位请求 */
internal class UnlockMicRequest(
    private val viewModel: FamilyVoiceRoomViewModel,
    private val micNo: Int
) {
    suspend fun unlock() {
        val root = viewModel.socialService.familyUnlockMic(
            FamilyMicForm(viewModel.currentFamilyId, micNo)
        )
        // The toast below is reached only if dataConvert returns without throwing.
        root.dataConvert<VoidResult>()
        ToastUtils.show("麦位已解锁")
    }
}

/*
 * Locks one mic seat in the current family through the social service, then shows a toast
 * confirming the lock.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.FamilyMicForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils

private class LockMicRequest(
    private val model: FamilyVoiceRoomViewModel,
    private val micNo: Int
) {
    suspend fun invoke() {
        val service = model.socialService
        val form = FamilyMicForm(model.currentFamilyId, micNo)
        service.familyLockMic(form).dataConvert()
        // Reached only if the call above returns without throwing.
        ToastUtils.show("锁麦成功")
    }
}

/*
 * Requests the room send for a program, using the current user and fate IDs. It then publishes the
 * returned room info and stores the balance from the response.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.SendRoomBean
import com.bridedor.shiyu.bean.forms.SendRoomForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.BalanceUtils

internal suspend fun PrivateConversationViewModel.sendRoomRequest(programId: Long) {
    socialService.sendRoom(
        SendRoomForm(
            userID,
            programId, mFateID
        )
    ).dataConvert().let {
        (it as SendRoomBean)
        sendRoomIndoData.value = it.sendRoomInfo
        BalanceUtils.saveBalance(it.beans)
    }
}

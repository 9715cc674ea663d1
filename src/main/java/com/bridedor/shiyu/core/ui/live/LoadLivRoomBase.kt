/*
 * Loads a program's room base data into baseData and stamps the viewing start time.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.bean.beans.UserEnterRoomRespBase
import com.bridedor.shiyu.bean.forms.ProgramIdForm
import com.bridedor.shiyu.suger.dataConvert

/**
 * The programId parameter shadows the view model's own programId, so the argument builds the form.
 */
internal suspend fun PlayerViewModel.loadLivRoomBase(programId: Long) {
    // A zero id means no program id is sent
    val form =
        if (programId == 0L)
            ProgramIdForm()
        else
            ProgramIdForm(programId = programId)
    val result = liveService.getLivRoomBase(form)
    // Codes 1201 and 1202 go to dataConvert with the result; the cast throws unless a
    // UserEnterRoomRespBase comes back.
    val data = dataConvert(result, intArrayOf(1201, 1202)) as UserEnterRoomRespBase
    baseData.value = data
    // Reached only if the request and cast succeed, so a failure leaves startLookTime unchanged.
    startLookTime = System.currentTimeMillis()
}

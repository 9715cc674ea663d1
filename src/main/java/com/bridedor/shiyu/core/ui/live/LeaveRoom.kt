/*
 * Sends the view model's programId to liveService.leave and passes the result through dataConvert,
 * discarding the converted value.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.bean.forms.ProgramIdForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun PlayerViewModel.leaveRoom() {
    val form = ProgramIdForm(programId = programId)
    val result = liveService.leave(form)
    dataConvert(result)
}

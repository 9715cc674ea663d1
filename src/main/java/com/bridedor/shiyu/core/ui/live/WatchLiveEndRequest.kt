/*
 * Sends the view model's programId in a ProgramIdForm to watchLiveEnd, converting the reply to
 * VoidResult and discarding it.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.forms.ProgramIdForm
import com.bridedor.shiyu.suger.dataConvert

private suspend fun PlayerViewModel.watchLiveEndRequest() {
    liveService.watchLiveEnd(ProgramIdForm(programId)).dataConvert<VoidResult>()
}

package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.suger.dataConvert

// LoadLevelBox
context(GreetViewModel)
suspend fun loadLevelBox(
    fid: Long?,
) {
    // fid may be null and goes into the form unchanged.
    levelBoxData.value = service.getLevelBox(RedFriendIdForm(fid)).dataConvert()
}

/*
 * Loads the level box for fid, which may be null, into levelBoxData via dataConvert.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.suger.dataConvert

// LoadLevelBox
internal suspend fun GreetViewModel.loadLevelBox(
    fid: Long?,
) {
    levelBoxData.value = service.getLevelBox(RedFriendIdForm(fid)).dataConvert()
}

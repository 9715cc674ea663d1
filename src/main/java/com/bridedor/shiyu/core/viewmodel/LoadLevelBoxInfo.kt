/*
 * Loads level box info for a possibly null fid into levelBoxResult, using the same form type as
 * loadLevelBox.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.suger.dataConvert

// LoadLevelBoxInfo
internal suspend fun GreetViewModel.loadLevelBoxInfo(
    fid: Long?
) {
    levelBoxResult.value = service.getLevelBoxInfo(RedFriendIdForm(fid)).dataConvert()
}

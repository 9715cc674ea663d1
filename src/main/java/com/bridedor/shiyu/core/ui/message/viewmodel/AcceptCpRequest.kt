/*
 * Calls socialService.cpAccept for targetId, discards the converted result, then calls getCpInfo
 * to reload state.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun LoverSpaceViewModel.acceptCpRequest() {
    dataConvert(socialService.cpAccept(FriendIdForm(targetId)))
    getCpInfo()
}

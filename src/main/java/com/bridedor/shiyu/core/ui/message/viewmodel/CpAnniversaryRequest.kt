/*
 * Requests cpAnniversary for targetId, converts the response to an AnniversaryBean and assigns it
 * directly as anniversaryData's value.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.AnniversaryBean
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun LoverSpaceViewModel.cpAnniversaryRequest() {
    anniversaryData.value =
        dataConvert<AnniversaryBean>(socialService.cpAnniversary(FriendIdForm(targetId)))
}

/*
 * Fetches one page of CP moments for targetId after lastId and publishes the converted page to
 * momentsData.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.CpMoments
import com.bridedor.shiyu.bean.forms.CpMomentsForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun LoverSpaceViewModel.requestCpMoments(lastId: Int?) {
    val data = socialService.cpMoments(CpMomentsForm(targetId, lastId)).dataConvert<RootListData<CpMoments>>()
    // The first argument is true only when lastId is null; list and hasMore come from the response
    // unchanged.
    momentsData.value = RootListData(lastId == null, data.list, data.hasMore)
}

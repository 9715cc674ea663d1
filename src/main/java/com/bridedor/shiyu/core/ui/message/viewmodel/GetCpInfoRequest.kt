/*
 * Fetches CP info for targetId and publishes the bean. It then copies its status into
 * cpStatusData, so status observers update as well.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.CpInfoBean
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun LoverSpaceViewModel.requestCpInfo() {
    val cpInfo = socialService.cpInfo(FriendIdForm(targetId)).dataConvert<CpInfoBean>()
    cpInfoData.value = cpInfo
    cpStatusData.value = cpInfo.status
}

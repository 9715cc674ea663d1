package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.forms.ClockInfoForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun LoverSpaceViewModel.cpClockInfoRequest(month: String?) {
    // Use the cached month if present, otherwise load it from the server
    if (month != null && clockMap[month] != null) {
        clockInfoData.value = clockMap[month]
    } else {
        // A null month always goes to the server, and this result is not cached here.
        clockInfoData.value =
            dataConvert(socialService.cpClockInfo(ClockInfoForm(targetId, month)))
    }
}

package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.suger.dataConvert

// LoadHotTextList
context(GreetViewModel)
suspend fun loadHotTextList() {
    // Assigned only after conversion succeeds, so a throw keeps the previous list.
    hotTextData.value = service.quickReplyHot().dataConvert()
}

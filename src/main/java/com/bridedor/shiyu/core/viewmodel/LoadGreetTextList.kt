package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.suger.dataConvert

// LoadGreetTextList
context(GreetViewModel)
suspend fun loadGreetTextList() {
    // Assigned only after conversion succeeds, so a throw keeps the previous list.
    greetTextData.value = service.quickReplyListV1().dataConvert()
}

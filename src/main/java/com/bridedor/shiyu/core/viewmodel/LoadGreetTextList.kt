/*
 * Fetches the quick reply list and stores the converted result in greetTextData.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.suger.dataConvert

// LoadGreetTextList
internal suspend fun GreetViewModel.loadGreetTextList() {
    greetTextData.value = service.quickReplyListV1().dataConvert()
}

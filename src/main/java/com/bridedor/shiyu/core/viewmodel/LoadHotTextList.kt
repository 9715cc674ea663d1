/*
 * Fetches hot quick replies and stores the converted result in hotTextData.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.suger.dataConvert

// LoadHotTextList
internal suspend fun GreetViewModel.loadHotTextList() {
    hotTextData.value = service.quickReplyHot().dataConvert()
}

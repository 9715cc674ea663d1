/*
 * Stores the raw quickReplyPicListV1 response in greetFastPicData without passing it through
 * dataConvert.
 */
package com.bridedor.shiyu.core.viewmodel

internal suspend fun GreetViewModel.loadGreetPicList() {
   greetFastPicData.value = service.quickReplyPicListV1()
}

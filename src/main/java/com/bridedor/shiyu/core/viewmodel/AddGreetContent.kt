/*
 * Sends the text as a new quick reply, then flags and announces success.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.forms.ContentForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils

// AddGreetContent
internal suspend fun GreetViewModel.addGreetContent(
    content: String
) {
    service.addQuickReply(ContentForm(content)).dataConvert()
    // Skipped if the request or dataConvert throws.
    editSuccessFlag.value = true
    ToastUtils.show("添加成功")
}

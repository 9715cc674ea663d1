/*
 * Deletes a quick reply by id through the service, then raises delSuccessFlag and shows a success
 * toast; if the call or dataConvert throws, neither happens.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.forms.ReplyIdForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils

internal suspend fun GreetViewModel.delGreetRequest(id: Int) {
   service.deleteDuickReply(ReplyIdForm(id)).dataConvert().also {
      delSuccessFlag.value = true
      ToastUtils.show("删除成功")
   }
}

/*
 * Follows the same flow as delGreetRequest, but goes through deleteNewDuickReply with a
 * ReplyNewIdForm; a throw skips both the flag and the toast.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.forms.ReplyNewIdForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils

internal suspend fun GreetViewModel.delNewGreetRequest(id: Int) {
   service.deleteNewDuickReply(ReplyNewIdForm(id)).dataConvert().also {
      delSuccessFlag.value = true
      ToastUtils.show("删除成功")
   }
}

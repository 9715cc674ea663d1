/*
 * Suspending GreetViewModel extension that submits new quick-reply content, then raises the
 * success flag and shows a toast.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.forms.ContentNewForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils

internal suspend fun GreetViewModel.greetNewAdd(content: String){
  val form = ContentNewForm(content)
  // The flag and toast below run only if this suspending call returns without throwing.
  service.addNewQuickReply(form).dataConvert()
  editNewSuccessFlag.value = true
  ToastUtils.show("添加成功")
}

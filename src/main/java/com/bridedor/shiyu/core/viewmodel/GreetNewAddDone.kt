/*
 * Suspending GreetViewModel extension that clears the adding flag once an add request ends.
 */
package com.bridedor.shiyu.core.viewmodel

internal suspend fun GreetViewModel.greetNewAddDone(){
  // 请求结束后重置添加状态
  adding = false
}

/*
 * Suspending GreetViewModel extension called with an add failure, which it ignores entirely.
 */
package com.bridedor.shiyu.core.viewmodel

internal suspend fun GreetViewModel.greetNewAddError(e: Throwable){
  // 添加失败时不做额外处理
}

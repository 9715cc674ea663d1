/*
 * Error handler that swallows any Throwable from a vibrate request, so a failed vibration has no
 * further effect.
 */
package com.bridedor.shiyu.manager

internal object VibrateErrorIgnore : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    //震动失败啥也不用干
  }
};

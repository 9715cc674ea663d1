/*
 * Success handler for a vibrate request that returns Void; it ignores the value and does nothing.
 */
package com.bridedor.shiyu.manager

internal object VibrateVoidIgnore : (Void?) -> Unit {
  override fun invoke(it: Void?) {
    //啥也不用干
  }
};

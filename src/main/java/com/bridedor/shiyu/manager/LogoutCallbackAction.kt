/*
 * Another no-op () -> Unit; invoking it as a logout callback runs nothing.
 */
package com.bridedor.shiyu.manager

internal object LogoutCallbackAction : () -> Unit {
  override fun invoke() {
    //啥也不用干
  }
};

/*
 * No-op () -> Unit for logout paths that need no follow-up.
 */
package com.bridedor.shiyu.manager

internal object LogoutAction : () -> Unit {
  override fun invoke() {
    //啥也不用干
  }
};

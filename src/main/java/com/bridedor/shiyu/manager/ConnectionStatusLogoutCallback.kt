/*
 * No-op logout callback that the connection status listener puts back after each status change.
 */
package com.bridedor.shiyu.manager

internal object ConnectionStatusLogoutCallback : () -> Unit{
  override fun invoke() {
    //啥也不用干
  }

}

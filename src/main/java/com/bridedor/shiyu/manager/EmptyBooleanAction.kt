/*
 * Shared no-op handler, usable wherever a Boolean completion must be supplied but is not needed.
 */
package com.bridedor.shiyu.manager

internal object EmptyBooleanAction : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    //啥也不用干
  }
};

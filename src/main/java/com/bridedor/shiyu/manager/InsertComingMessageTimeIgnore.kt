/*
 * No-op Boolean consumer, usable with InsertComingMessageTimeCallback when the result is not
 * needed.
 */
package com.bridedor.shiyu.manager

internal object InsertComingMessageTimeIgnore : (Boolean) -> Unit {
  override fun invoke(result: Boolean) {
    //啥也不用干
  }
};

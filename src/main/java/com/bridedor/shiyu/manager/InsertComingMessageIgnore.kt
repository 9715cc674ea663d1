/*
 * No-op message consumer for insert results that nobody needs.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.model.Message

internal object InsertComingMessageIgnore : (Message) -> Unit {
  override fun invoke(result: Message) {
    //啥也不用干
  }
};

/*
 * No-op Boolean consumer, usable when a chat room join result is not needed.
 */
package com.bridedor.shiyu.manager

internal object JoinChatRoomIgnore : (Boolean) -> Unit {
  override fun invoke(result: Boolean) {
    //啥也不用干
  }
};

/*
 * A singleton (Boolean) -> Unit that ignores whether quitting the chat room succeeded.
 */
package com.bridedor.shiyu.manager

object QuitChatRoomEmptyCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}

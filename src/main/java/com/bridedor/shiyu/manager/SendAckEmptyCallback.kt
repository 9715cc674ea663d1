/*
 * A singleton (Boolean, Message) -> Unit that ignores send acknowledgements.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.model.Message

object SendAckEmptyCallback : (Boolean, Message) -> Unit {
    override fun invoke(p1: Boolean, message: Message) {
    }
}

/*
 * A singleton (Boolean, Message) -> Unit that ignores send results.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.model.Message

object SendResultEmptyCallback : (Boolean, Message) -> Unit {
    override fun invoke(p1: Boolean, message: Message) {
        // 发送结果回调
    }
}

/*
 * Keyboard-change callback that discards both its visibility flag and its integer argument.
 */
package com.bridedor.shiyu.core.ui.message.activity


internal object IgnoreKeyboardChange : Function2<Boolean, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Int) {
    }
}

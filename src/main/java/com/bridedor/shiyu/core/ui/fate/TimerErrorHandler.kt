/*
 * Error callback that drops every Throwable it receives without acting.
 */
package com.bridedor.shiyu.core.ui.fate

internal object TimerErrorHandler : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
    }

}

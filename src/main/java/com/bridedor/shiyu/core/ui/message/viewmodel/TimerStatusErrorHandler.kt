/*
 * Error handler for timer status that ignores every throwable passed to it.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

internal object TimerStatusErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) { }
}

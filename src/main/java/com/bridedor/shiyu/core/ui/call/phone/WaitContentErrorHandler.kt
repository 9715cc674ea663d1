/*
 * Error callback that only prints the stack trace of the failure it receives.
 */
package com.bridedor.shiyu.core.ui.call.phone

internal object WaitContentErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}

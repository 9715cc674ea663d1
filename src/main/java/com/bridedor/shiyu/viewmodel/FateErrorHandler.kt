/*
 * Error callback that only prints the throwable's stack trace.
 */
package com.bridedor.shiyu.viewmodel

object FateErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}

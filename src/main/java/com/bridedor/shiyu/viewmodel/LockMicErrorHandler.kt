/*
 * Receives a throwable from the lock-mic flow and does nothing with it.
 */
package com.bridedor.shiyu.viewmodel

private class LockMicErrorHandler {
    suspend operator fun invoke(e: Throwable) {
    }
}

/*
 * Error handler for call cancellation: ignores the error and always returns true.
 */
package com.bridedor.shiyu.viewmodel

internal suspend fun cancelVoiceError(e: Throwable): Boolean {
    return true
}

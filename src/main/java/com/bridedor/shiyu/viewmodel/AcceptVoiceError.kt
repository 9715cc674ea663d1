/*
 * Error handler for call acceptance: clears hasAccepted, undoing what acceptVoice set before its
 * request.
 */
package com.bridedor.shiyu.viewmodel

internal suspend fun PhoneCallViewModel.acceptVoiceError(e: Throwable) {
    hasAccepted = false
}

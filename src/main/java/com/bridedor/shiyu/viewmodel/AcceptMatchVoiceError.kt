/*
 * Error handler for the matched-call accept request: marks the call as not accepted.
 */
package com.bridedor.shiyu.viewmodel

internal suspend fun PhoneCallViewModel.acceptMatchVoiceError(e: Throwable) {
    isAcceptPhone.value = false
}

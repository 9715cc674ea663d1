/*
 * When starting a match fails, passes "WAIT" to changeCurrentState and ignores the Throwable
 * itself.
 */
package com.bridedor.shiyu.viewmodel

fun AnonymousVoiceViewModel.onStartMatchError(e: Throwable) {
    changeCurrentState("WAIT")
}

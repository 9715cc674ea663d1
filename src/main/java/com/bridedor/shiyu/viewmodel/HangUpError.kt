/*
 * Handles a hang-up failure on AnonymousVoiceViewModel by accepting the Throwable and doing
 * nothing with it.
 */
package com.bridedor.shiyu.viewmodel

fun AnonymousVoiceViewModel.onHangUpError(e: Throwable) {

}

/*
 * Error callback that accepts any Throwable and does nothing with it.
 */
package com.bridedor.shiyu.viewmodel

val VoiceFinishErrorHandler: (Throwable) -> Unit = {}

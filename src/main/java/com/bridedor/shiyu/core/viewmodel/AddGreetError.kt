package com.bridedor.shiyu.core.viewmodel

// AddGreetError
context(GreetViewModel)
/**
 * Receives add failures; editSuccessFlag stays untouched and no toast appears.
 */
suspend fun addGreetError(e: Throwable) {}

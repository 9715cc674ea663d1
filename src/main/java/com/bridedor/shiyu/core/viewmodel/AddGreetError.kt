package com.bridedor.shiyu.core.viewmodel

// AddGreetError
/**
 * Receives add failures; editSuccessFlag stays untouched and no toast appears.
 */
internal suspend fun GreetViewModel.addGreetError(e: Throwable) {}

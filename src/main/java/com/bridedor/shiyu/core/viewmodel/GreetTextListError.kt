package com.bridedor.shiyu.core.viewmodel

// GreetTextListError
/**
 * Receives greet text list failures; greetTextData keeps its last value.
 */
internal suspend fun GreetViewModel.greetTextListError(e: Throwable) {}

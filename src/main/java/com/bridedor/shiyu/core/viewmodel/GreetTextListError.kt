package com.bridedor.shiyu.core.viewmodel

// GreetTextListError
context(GreetViewModel)
/**
 * Receives greet text list failures; greetTextData keeps its last value.
 */
suspend fun greetTextListError(e: Throwable) {}

package com.bridedor.shiyu.core.viewmodel

// HotTextListError
context(GreetViewModel)
/**
 * Receives hot text list failures; hotTextData keeps its last value.
 */
suspend fun hotTextListError(e: Throwable) {}

package com.bridedor.shiyu.core.viewmodel

// GreetPicListError
context(GreetViewModel)
/**
 * Receives pic list load failures; changes no state and shows nothing.
 */
suspend fun greetPicListError(e: Throwable) {}

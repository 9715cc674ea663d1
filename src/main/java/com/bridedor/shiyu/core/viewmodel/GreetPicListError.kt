package com.bridedor.shiyu.core.viewmodel

// GreetPicListError
/**
 * Receives pic list load failures; changes no state and shows nothing.
 */
internal suspend fun GreetViewModel.greetPicListError(e: Throwable) {}

package com.bridedor.shiyu.core.viewmodel

// HotTextListError
/**
 * Receives hot text list failures; hotTextData keeps its last value.
 */
internal suspend fun GreetViewModel.hotTextListError(e: Throwable) {}

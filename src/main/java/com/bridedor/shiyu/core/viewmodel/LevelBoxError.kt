package com.bridedor.shiyu.core.viewmodel

// LevelBoxError
context(GreetViewModel)
/**
 * Receives level box failures; levelBoxData keeps its last value.
 */
suspend fun levelBoxError(e: Throwable) {}

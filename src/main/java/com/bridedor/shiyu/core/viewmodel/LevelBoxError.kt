package com.bridedor.shiyu.core.viewmodel

// LevelBoxError
/**
 * Receives level box failures; levelBoxData keeps its last value.
 */
internal suspend fun GreetViewModel.levelBoxError(e: Throwable) {}

package com.bridedor.shiyu.core.viewmodel

// LevelBoxInfoError
/**
 * Receives level box info failures; levelBoxResult keeps its last value.
 */
internal suspend fun GreetViewModel.levelBoxInfoError(e: Throwable) {}

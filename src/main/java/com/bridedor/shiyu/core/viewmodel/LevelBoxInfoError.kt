package com.bridedor.shiyu.core.viewmodel

// LevelBoxInfoError
context(GreetViewModel)
/**
 * Receives level box info failures; levelBoxResult keeps its last value.
 */
suspend fun levelBoxInfoError(e: Throwable) {}

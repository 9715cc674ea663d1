/*
 * Error handler for the busy report: ignores the error and returns Unit.
 */
package com.bridedor.shiyu.viewmodel

internal suspend fun busyError(e: Throwable) = Unit

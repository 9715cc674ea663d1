/*
 * Defines a lambda, private to this file, that accepts a Throwable and ignores it.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

private val timerHandler = { e: Throwable ->
            }

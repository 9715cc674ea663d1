/*
 * Defines a lambda, private to this file, that takes a Throwable and does nothing with it.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

private val startRedPacketTtlHandler = { e: Throwable ->
}

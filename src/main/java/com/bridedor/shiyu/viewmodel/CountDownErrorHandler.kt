/*
 * Error callback that takes any Throwable and leaves it unhandled.
 */
package com.bridedor.shiyu.viewmodel

val CountDownErrorHandler: (Throwable) -> Unit = {}

/*
 * Handles a failure only by printing its stack trace; nothing is rethrown or returned.
 */
package com.bridedor.shiyu.core.ui.live

private fun watchLiveEndError(error: Throwable) {
    error.printStackTrace()
}

/*
 * Declares a file-private suspend PlayerViewModel extension taking a Throwable; its empty body
 * does nothing.
 */
package com.bridedor.shiyu.core.ui.live

private suspend fun PlayerViewModel.onError(e: Throwable) {
}

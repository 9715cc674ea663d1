/*
 * Handles a failed post deletion, and the body does nothing with the error.
 */
package com.bridedor.shiyu.viewmodel

internal suspend inline fun HuanQueViewModel.deletePostError(e: Throwable) {

}

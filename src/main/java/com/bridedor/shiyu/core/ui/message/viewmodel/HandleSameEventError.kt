package com.bridedor.shiyu.core.ui.message.viewmodel

// Errors are ignored.
suspend fun handleSameEventError(e: Throwable) {

}

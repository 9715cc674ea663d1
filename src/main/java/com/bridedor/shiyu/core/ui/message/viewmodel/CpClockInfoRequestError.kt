package com.bridedor.shiyu.core.ui.message.viewmodel

// Failures are ignored.
suspend fun LoverSpaceViewModel.cpClockInfoRequestError(e: Throwable) {

}

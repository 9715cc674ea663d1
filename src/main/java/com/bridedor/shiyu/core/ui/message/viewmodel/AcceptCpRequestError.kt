package com.bridedor.shiyu.core.ui.message.viewmodel

// Failures are ignored.
suspend fun LoverSpaceViewModel.acceptCpRequestError(e: Throwable) {

}

/*
 * Suspends on socialService.startMatch and passes the response through dataConvert, discarding the
 * resulting value.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.dataConvert

suspend fun AnonymousVoiceViewModel.startMatchRequest() {
    socialService.startMatch().dataConvert()
}

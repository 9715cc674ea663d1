/*
 * Suspending callback that fetches bean-check data through socialService and dataConvert, then
 * stores the result in the model's checkBeansData.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.dataConvert

internal class CheckBeansLambda(private val model: AnonymousVoiceViewModel) :
    suspend () -> Unit {
    override suspend fun invoke() {
        val info = dataConvert(model.socialService.checkBeans())
        // LiveData.setValue must be called on the main thread, so this callback needs a
        // main-thread coroutine context.
        model.checkBeansData.value = info
    }

}

/*
 * Suspending callback that sends a cancel-match request through socialService and dataConvert,
 * then sets the model's state to WAIT.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.dataConvert

internal class CancelMatchLambda(private val model: AnonymousVoiceViewModel) :
    suspend () -> Unit {
    override suspend fun invoke() {
        dataConvert(model.socialService.cancelMatch())
        // This line runs only when the request on the line above completes without throwing.
        model.changeCurrentState("WAIT")
    }

}

/*
 * Suspending failure callback that ignores the throwable it receives and sets the model's state to
 * WAIT.
 */
package com.bridedor.shiyu.viewmodel

internal class AvoiceAcceptErrorLambda(private val model: AnonymousVoiceViewModel) : suspend (Throwable) -> Unit {
    override suspend fun invoke(throwable: Throwable) {
        model.changeCurrentState("WAIT")
    }

}

/*
 * Suspending failure callback that ignores the throwable it receives and does nothing.
 */
package com.bridedor.shiyu.viewmodel

internal class AvoiceRejectErrorLambda : suspend (Throwable) -> Unit {
    override suspend fun invoke(throwable: Throwable) {
    }

}

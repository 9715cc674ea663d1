/*
 * Supplies a suspending no-argument callback that does nothing when invoked.
 */
package com.bridedor.shiyu.viewmodel

internal class AvoiceAcceptDoneLambda : suspend () -> Unit {
    override suspend fun invoke() {
    }
}

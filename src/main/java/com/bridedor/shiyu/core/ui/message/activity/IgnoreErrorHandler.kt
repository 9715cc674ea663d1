/*
 * Error callback that accepts any throwable, including null, and does nothing.
 */
package com.bridedor.shiyu.core.ui.message.activity


internal object IgnoreErrorHandler : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
    }
}

package com.bridedor.shiyu.core.ui.message.activity

import kotlin.jvm.functions.Function1

/**
 * Drops every error, including null, with no logging and no rethrow.
 */
internal object IgnoreErrorHandler : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
    }
}

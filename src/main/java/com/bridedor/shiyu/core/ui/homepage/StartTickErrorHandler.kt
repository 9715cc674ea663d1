package com.bridedor.shiyu.core.ui.homepage

/**
 * Stateless, so this single instance can serve every caller needing a (Throwable) -> Unit.
 */
object StartTickErrorHandler : (Throwable) -> Unit {
    // Errors from the countdown are ignored.
    override fun invoke(throwable: Throwable) {}
}

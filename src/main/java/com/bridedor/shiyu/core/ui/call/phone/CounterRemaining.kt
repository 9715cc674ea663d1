/*
 * Turns an elapsed tick count into a remaining count; for example, a total of 60 and a tick of 15
 * give 45.
 */
package com.bridedor.shiyu.core.ui.call.phone

internal class CounterRemaining(
    private val totalCount: Long
) : (Long) -> Long {
    override fun invoke(it: Long): Long {
        return totalCount - it
    }
}

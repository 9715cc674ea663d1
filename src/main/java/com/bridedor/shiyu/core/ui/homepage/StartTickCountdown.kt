/*
 * Maps an elapsed amount to what remains of a fixed count.
 */
package com.bridedor.shiyu.core.ui.homepage

class StartTickCountdown(private val count: Long) : (Long) -> Long {
    override fun invoke(elapsed: Long): Long {
        // Not clamped at zero: count 10, elapsed 12 gives -2.
        return (count - elapsed)
    }

}

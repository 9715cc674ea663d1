/*
 * Maps elapsed to remaining: timer 10, time 3 gives 7.
 */
package com.bridedor.shiyu.core.ui.fate

internal class TimerRemaining(private val timer: Long) : (Long)->Long {

    override fun invoke(time: Long): Long {
        return timer - time
    }
}

/*
 * Error callback that silently discards any failure from the counter stream.
 */
package com.bridedor.shiyu.core.ui.call.phone

internal object CounterErrorIgnore : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}

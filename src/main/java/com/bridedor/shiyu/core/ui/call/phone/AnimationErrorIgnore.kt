/*
 * Error callback that silently swallows any Throwable from an animation stream.
 */
package com.bridedor.shiyu.core.ui.call.phone

internal object AnimationErrorIgnore : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}

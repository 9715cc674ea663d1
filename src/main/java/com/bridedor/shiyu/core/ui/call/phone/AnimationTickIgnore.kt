/*
 * Tick consumer that does nothing with each value it receives.
 */
package com.bridedor.shiyu.core.ui.call.phone

internal object AnimationTickIgnore : (Long) -> Unit {
    override fun invoke(it: Long) {

    }
}

/*
 * Mapper that passes each animation tick value through unchanged.
 */
package com.bridedor.shiyu.core.ui.call.phone

internal object AnimationTickIdentity : (Long) -> Long {
    override fun invoke(it: Long): Long {
        return it
    }
}

/*
 * Each invocation creates a new empty MutableResult<Boolean>, so every holder gets its own
 * instance.
 */
package com.bridedor.shiyu.core.viewmodel

import com.kunminx.architecture.domain.message.MutableResult

internal object EditDismissFlagInitializer : Function0<MutableResult<Boolean>> {
   override fun invoke(): MutableResult<Boolean> = MutableResult()
}

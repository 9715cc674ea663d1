/*
 * Each invocation creates a new empty MutableResult holding a SingleGreet, so no two holders share
 * one.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.beans.SingleGreet
import com.kunminx.architecture.domain.message.MutableResult

internal object FastReplyVoiceDataInitializer : Function0<MutableResult<SingleGreet>> {
   override fun invoke(): MutableResult<SingleGreet> = MutableResult()
}

/*
 * Each invocation creates a new empty MutableResult holding a QuickReplyBean, so no two holders
 * share one.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.kunminx.architecture.domain.message.MutableResult

internal object FastReplyTxtDataInitializer : Function0<MutableResult<QuickReplyBean>> {
   override fun invoke(): MutableResult<QuickReplyBean> = MutableResult()
}

/*
 * Each invocation creates a new empty MutableResult holding a GreetPicInfoBean, so no two holders
 * share one.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.beans.GreetPicInfoBean
import com.kunminx.architecture.domain.message.MutableResult

internal object FastReplyNewPicDataInitializer : Function0<MutableResult<GreetPicInfoBean>> {
   override fun invoke(): MutableResult<GreetPicInfoBean> = MutableResult()
}

/*
 * Singleton function object; each invoke returns a new, empty MutableResult for QuickReplyBean
 * from the kunminx message library.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.kunminx.architecture.domain.message.MutableResult

internal object HotReplyTxtDataProvider  : () ->MutableResult<QuickReplyBean>{
    override fun invoke(): MutableResult<QuickReplyBean> {
        return MutableResult<QuickReplyBean>()
    }
}

/*
 * Picks each chat row's view type from the parsed message's display type.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.bridedor.shiyu.bean.message.ChatParseMessage

class MessageItemTypeDelegate : BaseMultiTypeDelegate<ChatParseMessage>() {
    override fun getItemType(data: List<ChatParseMessage>, position: Int): Int {
        // A position outside the list falls back to type 3 instead of throwing.
        return data.getOrNull(position)?.run {
            this.msgDisplayType
        } ?: 3
    }
}

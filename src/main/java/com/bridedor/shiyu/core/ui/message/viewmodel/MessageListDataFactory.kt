/*
 * Returns a fresh, unset MutableLiveData for a list of ChatParseMessage each time it is invoked.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.message.ChatParseMessage

object MessageListDataFactory : () -> MutableLiveData<List<ChatParseMessage>> {
    override fun invoke(): MutableLiveData<List<ChatParseMessage>> {
        return MutableLiveData()
    }
}

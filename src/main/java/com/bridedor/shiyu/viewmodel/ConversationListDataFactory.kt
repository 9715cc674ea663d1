/*
 * Creates an empty LiveData for a mutable conversation list, and every invoke call returns a
 * separate instance.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.LocalConversation

internal object ConversationListDataFactory : () -> MutableLiveData<MutableList<LocalConversation>> {
    override fun invoke(): MutableLiveData<MutableList<LocalConversation>> =
        MutableLiveData<MutableList<LocalConversation>>()
}

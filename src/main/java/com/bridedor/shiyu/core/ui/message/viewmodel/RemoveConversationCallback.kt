/*
 * Wraps a caller's callback for removing a single conversation and forwards both outcomes to it.
 * On success, it also launches work in viewModelScope that drops the conversation with target id
 * cId from the shared list under conversationMutex. The same generation check as batch removal
 * runs before the list is published on Main.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.manager.HuanViewModelManager
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class RemoveConversationCallback(
    private val callback: RongIMClient.ResultCallback<Boolean>?,
    private val model: MessageViewModel,
    private val cId: String
) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(p0: Boolean?) {
        // The wrapped callback is notified before the list update is launched, so it can run while
        // the old list is still published.
        callback?.onSuccess(p0)
        model.viewModelScope.launch {
            model.conversationMutex.withLock {
                val currentList = model.currentListSnapshot()
                currentList.removeAll { it.conversation.targetId == cId }
                val finalList = model.removeDuplicates(currentList)
                val generation = model.publishGeneration.incrementAndGet()
                withContext(Dispatchers.Main) {
                    // Skip publishing if a newer list was published in the meantime
                    if (generation == model.publishGeneration.get()) {
                        HuanViewModelManager.huanQueViewModel.conversationListData.value = finalList
                    }
                }
            }
        }
    }

    override fun onError(p0: RongIMClient.ErrorCode?) {
        // On error the shared list is left unchanged.
        callback?.onError(p0)
    }
}

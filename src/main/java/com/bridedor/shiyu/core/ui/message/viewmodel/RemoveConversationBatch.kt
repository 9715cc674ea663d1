/*
 * Drops every conversation whose target id is in idSet from the shared list while holding
 * conversationMutex, and publishes the result on Main. It then runs ClearHistory on cId and, on
 * Main, posts the optional event before invoking onComplete.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.events.RemoveInvalidConversationEvent
import com.bridedor.shiyu.manager.HuanViewModelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal suspend fun MessageViewModel.removeConversationBatch(
    cId: List<String>,
    idSet: HashSet<String>,
    postInvalidEvent: Boolean,
    onComplete: (() -> Unit)?
) {
    conversationMutex.withLock {
        val currentList = currentListSnapshot()
        currentList.removeAll { idSet.contains(it.conversation.targetId) }
        val finalList = removeDuplicates(currentList)
        // Each publish takes a new generation number. If this call takes 5 and another update
        // takes 6 before the Main check, this list is dropped.
        val generation = publishGeneration.incrementAndGet()
        withContext(Dispatchers.Main) {
            // Skip publishing if a newer list was published in the meantime
            if (generation == publishGeneration.get()) {
                HuanViewModelManager.huanQueViewModel.conversationListData.value = finalList
            }
        }
    }
    // This runs after the lock is released, so clearing history does not hold up other list
    // updates.
    ClearHistory(cId)
    withContext(Dispatchers.Main) {
        if (postInvalidEvent) {
            EventBus.getDefault().post(RemoveInvalidConversationEvent())
        }
        onComplete?.invoke()
    }
}

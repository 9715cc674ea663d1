/*
 * Launches an IO coroutine that asks RongIMClient for up to 20 recent private messages per
 * conversation, giving each MessageHistoryCallback the shared timeOutList and latch. Conversations
 * whose targetId ends up in timeOutList then have their messages deleted and are removed. Each
 * phase blocks on its own CountDownLatch, so removal begins only after every deletion has reported
 * back. Finally it flags the view model to re-query and shows a toast.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.utils.ToastUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.deleteTimeOutRedConversation(
    conversationList: List<Conversation>,
    model: MessageViewModel
) {
    launch(Dispatchers.IO) {
        val targetIdList = mutableListOf<String>()
        conversationList.forEach { conversation ->
            targetIdList.add(conversation.targetId)
        }
        // With an empty input nothing runs: no refresh flag and no toast.
        if (targetIdList.isNotEmpty()) {
            // One count per targetId, so await returns only after every history callback has
            // counted down.
            val latch = CountDownLatch(targetIdList.size)
            // Holds the targetIds that the history callbacks add; it is read only after the latch
            // opens.
            val timeOutList = mutableListOf<String>()
            targetIdList.forEach { targetId ->
                RongIMClient.getInstance().getHistoryMessages(
                    Conversation.ConversationType.PRIVATE,
                    targetId,
                    -1,
                    20,
                    MessageHistoryCallback(
                        model,
                        timeOutList,
                        targetId,
                        latch
                    )
                )
            }

            latch.await()

            val deleteConversationList = mutableListOf<Conversation>()
            // This matches on targetId, so duplicate conversations with a listed targetId are all
            // selected.
            conversationList.forEach { conversation ->
                if (timeOutList.contains(conversation.targetId)) {
                    deleteConversationList.add(conversation)
                }
            }
            
            // If nothing timed out this count is 0, so both awaits return at once and the refresh
            // and toast still happen.
            val latch2 = CountDownLatch(deleteConversationList.size)
            deleteConversationList.forEach { conversation ->
                RongIMClient.getInstance().deleteMessages(
                    Conversation.ConversationType.PRIVATE,
                    conversation.targetId,
                    DeleteMessagesCallback(latch2)
                )
            }
            
            latch2.await()
            
            val latch3 = CountDownLatch(deleteConversationList.size)
            
            deleteConversationList.forEach { conversation ->
                RongIMClient.getInstance().removeConversation(
                    Conversation.ConversationType.PRIVATE,
                    conversation.targetId,
                    DeleteMessagesCallback(latch3)
                )
            }
            
            latch3.await()
            
            // postValue is used because this runs on an IO thread.
            model.queryDataFlag.postValue(true)
            
            ToastUtils.show("删除成功")
        }
    }
}

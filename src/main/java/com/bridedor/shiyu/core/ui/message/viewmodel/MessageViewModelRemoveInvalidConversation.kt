/*
 * Prunes stale private conversations. Notice-sender conversations are set aside first, and the
 * count of the rest picks a retention window. Expired fate-match records are dropped, and each
 * conversation's intimacy is taken from its own user info or from one batch database lookup.
 * Zero-intimacy conversations whose sort time is older than the window are collected into the
 * caller's idList and removed in one call on the model.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.database.HuanQueDatabase
import com.bridedor.shiyu.manager.HuanViewModelManager
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun isSystemConversation(t: String?) = when (t) {
    "friendNoticeSender" -> true
    "systemNoticeSender" -> true
    "praiseNoticeSender" -> true
    "commentNoticeSender" -> true
    else -> false
}

suspend fun List<LocalConversation>.removeInvalidConversation(
    idList: MutableList<String>,
    model: MessageViewModel
) = withContext(Dispatchers.IO) {
    try {
        // System notice senders are never pruned and do not count toward the size thresholds.
        val list = this@removeInvalidConversation.filter { !isSystemConversation(it.conversation.targetId) }
        val size = list.size
        // Retention period in minutes, shorter when there are more conversations
        val cacheHours = when {
            // For example, 5000 conversations take the second branch: 7200 minutes, which becomes
            // 432,000,000 ms below.
            size <= 3000 -> 7 * 24 * 60
            size <= 8000 -> 5 * 24 * 60
            else -> 3 * 24 * 60
        }
        val clearDays = cacheHours * 60L * 1000L
        val clearTime = System.currentTimeMillis() - clearDays
        HuanViewModelManager.fateMatchViewModel.delTimeOutRecord(clearTime)
        // The caller's list is emptied first, so afterwards it holds only this run's removals.
        idList.clear()
        // Only numeric target ids can be looked up, and duplicates are dropped so each user is
        // queried once.
        val ids = list.mapNotNull { it.conversation.targetId?.toLongOrNull() }.distinct().toMutableList()
        val intimateMap = mutableMapOf<Long, Int>()
        if (ids.isNotEmpty()) {
            try {
                val chatUsers = HuanQueDatabase.getInstance().chatUserDao()
                    .queryUsers(ids)
                chatUsers?.forEach { u -> intimateMap[u.userId] = u.intimateNum }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        list.forEach { item ->
            try {
                val targetId = item.conversation.targetId ?: return@forEach
                val tid = targetId.toLongOrNull()
                // A positive value on the item wins. Otherwise the database value is used, falling
                // back to the item's own value or 0.
                val intimateNum = when {
                    (item.showUserInfo?.intimateNum ?: 0) > 0 -> item.showUserInfo!!.intimateNum
                    tid != null && intimateMap.containsKey(tid) -> intimateMap[tid] ?: 0
                    else -> item.showUserInfo?.intimateNum ?: 0
                }
                // Any non-zero intimacy, negative included, keeps the conversation.
                if (intimateNum != 0) return@forEach
                val sortTime = model.conversationSortTime(item.conversation)
                // A sort time of 0 or less never expires.
                if (sortTime > 0 && System.currentTimeMillis() - sortTime > clearDays) {
                    idList.add(targetId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (idList.isNotEmpty()) {
            model.clearTime = System.currentTimeMillis()
            model.removeConversation2(idList, Conversation.ConversationType.PRIVATE)
        }
    } catch (e: Exception) { e.printStackTrace() }
}

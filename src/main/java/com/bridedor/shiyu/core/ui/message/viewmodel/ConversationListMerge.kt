/*
 * Fills in missing latest messages by fetching private history in timed batches, then converts
 * each filtered conversation into a LocalConversation. The new items are merged into the current
 * list snapshot under conversationMutex and published. History callbacks share a concurrent map
 * and count down one latch per batch, and the merge only sees the results that arrived before the
 * wait ended. Online status for the user ids is requested last, after publishing.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.utils.PerfLogManager
import com.bridedor.shiyu.utils.RongMessageUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * 补拉缺失的最新消息，将会话转换后合并到当前列表快照并发布，最后刷新用户在线状态。
 */
internal suspend fun MessageViewModel.mergeConversationList(
    moreMsgIdList: List<String>,
    filterFateList: List<io.rong.imlib.model.Conversation>,
    idList: List<Long>,
    localConversation: Ref.ObjectRef<LocalConversation?>,
    localConversationList: MutableList<LocalConversation>,
    add: Boolean
) {
    val moreIds = moreMsgIdList.toHashSet()
    // Keyed by target id and handed to every callback, so results from concurrent callbacks land
    // in one map.
    val resolved = ConcurrentHashMap<String, Message>()
    if (moreMsgIdList.isNotEmpty()) {
        // 补拉历史消息的总时间预算为 8 秒，每批最多 32 个会话并发请求
        val deadline = System.currentTimeMillis() + 8000L
        PerfLogManager.logEvent(
            "conv_list",
            "history_fetch_start",
            "needHistory=${moreMsgIdList.size}"
        )
        for (batch in moreMsgIdList.chunked(32)) {
            val remaining = deadline - System.currentTimeMillis()
            // Once the 8 second budget is used up, later batches send no requests. For example, 70
            // ids form batches of 32, 32 and 6, and if the first two take 8 seconds the last 6 are
            // skipped.
            if (remaining <= 0) continue
            val latch = CountDownLatch(batch.size)
            for (sid in batch) {
                RongIMClient.getInstance().getHistoryMessages(
                    Conversation.ConversationType.PRIVATE, sid, -1, 20,
                    ShowConversationCallback(this, resolved, sid, latch)
                )
            }
            // Waits at most the remaining budget. A timeout is not treated as an error, so the
            // loop continues even if some callbacks never counted down.
            latch.await(remaining, TimeUnit.MILLISECONDS)
        }
        PerfLogManager.logEvent(
            "conv_list",
            "history_fetch_done",
            "requested=${moreMsgIdList.size} resolved=${resolved.size}"
        )
    }
    for (conversation in filterFateList) {
        // Only ids listed in moreMsgIdList with a resolved message are patched; their
        // latestMessage becomes that message's content.
        if (moreIds.contains(conversation.targetId)) {
            resolved[conversation.targetId]?.apply { conversation.latestMessage = content }
        }
        // The ref is overwritten on each pass, so after the loop it holds the last conversion; a
        // null result adds nothing.
        localConversation.element = RongMessageUtils.conversion2LocalConversation(conversation)
        localConversation.element?.let { localConversationList.add(it) }

    }
    // 在锁内基于最新快照合并（去重），避免与并发刷新互相覆盖
    conversationMutex.withLock {
        // Both branches fold every new item into the snapshot through mergeIntoSnapshot, except
        // that with add false and an empty snapshot the converted list is copied as is.
        val merged = if (!add) {
            // 快照为空时无可合并，直接使用本次转换得到的列表
            val existing = currentListSnapshot()
            if (existing.isEmpty()) {
                localConversationList.toMutableList()
            } else {
                localConversationList.fold(existing) { acc, lc -> mergeIntoSnapshot(acc, lc) }
            }
        } else {
            currentListSnapshot().let { existing ->
                localConversationList.fold(existing) { acc, lc -> mergeIntoSnapshot(acc, lc) }
            }
        }
        publishConversationList(merged)
    }
    // Runs outside the lock; duplicate ids are removed first, so 1, 2, 2 becomes "1,2".
    getUserStatus(idList.distinct().joinToString(","))
}

/*
 * Builds the private-chat conversation list from the RongCloud SDK and publishes it to
 * huanQueViewModel, along with pin, delete, unread and user-status actions. getConversationList
 * fetches raw conversations. loadConversations then works on the IO dispatcher and hands the data
 * to mergeConversationList. The UI receives lists through publishConversationList, which
 * deduplicates and sorts them, and uses a generation number so an older publish cannot overwrite a
 * newer one. Edits start from currentListSnapshot rather than the live value. Batch deletes share
 * a counter, and onBatchRemoveFinished launches removeConversationBatch when that counter reaches
 * the batch size.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.beans.ChatRoomBean
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.manager.DeleteConversationCallback
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.RongMessageUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * 消息页：融云私聊会话列表（发布到 HuanQueViewModel.conversationListData）、置顶、删除、未读数，
 * 列表中可见用户的资料（在线状态）按 30 秒刷新。
 */
class MessageViewModel : BaseViewModel() {

    val socialService by lazy(SocialServiceProvider)
    val userService by lazy(UserServiceProvider)

    val targetPosition by lazy(TargetPositionProvider)
    /**
     * Posted from background callbacks in loadConversations but assigned directly in
     * clearAllUnreadCount, so that method must run on the main thread.
     */
    val unreadMsgCount by lazy(UnreadMsgCountProvider)
    /**
     * Raised when rows change in place (updateDraft, getUserStatus) without a new list being
     * published.
     */
    val refreshAdapterFlag by lazy { MutableLiveData<Boolean>() }
    /**
     * Pulsed by the 30-second timer started in timerToGetStatus.
     */
    val refreshStausFlag by lazy { MutableLiveData<Boolean>() }
    val queryDataFlag by lazy { MutableLiveData<Boolean>() }
    val queryUnreadCountFlag by lazy { MutableLiveData<Boolean>() }
    /**
     * Posted 0 after every completed load.
     */
    val changePosition by lazy { MutableLiveData<Int>() }
    // "True" 时显示红点
    val contactsDotFlag by lazy { MutableLiveData<String>() }
    val callMarkFlag by lazy { MutableLiveData<String>() }
    val chatRoomData by lazy { MutableLiveData<ChatRoomBean>() }
    val chatUpStatus by lazy { MutableLiveData<String>() }

    // 列表里出现过、待查询资料的用户 id
    val attachIdList = CopyOnWriteArraySet<String>()

    // 列表改动串行执行；每次发布的编号，过期的结果不再发布
    val conversationMutex = Mutex()
    val publishGeneration = AtomicInteger()

    // 置顶来自设置页时不弹提示
    var isFromTop = false

    // 上次清理长期不联系会话的时间
    var clearTime = 0L

    /**
     * At most one subscription lives at a time: timerToGetStatus disposes the previous timer
     * before storing a new one, and onCleared disposes it too.
     */
    private var statusTimer: Disposable? = null

    // ---- 会话列表 ----

    fun chatRoom() {
        // A full refresh: isRefresh true makes loadConversations receive add = false.
        getConversationList(isRefresh = true)
    }

    /**
     * add is true only when both flags are false. For example, getConversationList() passes add =
     * true, while getConversationList(isRefresh = true) or fromCreate = true passes false.
     */
    fun getConversationList(isRefresh: Boolean = false, fromCreate: Boolean = false) {
        RongCloudManager.getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(list: List<Conversation>?) {
                // A null SDK list becomes empty, and processing moves to an IO coroutine in
                // viewModelScope.
                viewModelScope.launch(Dispatchers.IO) { loadConversations(list.orEmpty(), !isRefresh && !fromCreate) }
            }

            override fun onError(e: RongIMClient.ErrorCode?) {
                // On SDK errors only an ERROR state is posted, with the code's message or an empty
                // string; the published list is left as it was.
                loadState.postValue(NetState(NetStateType.ERROR, e?.message ?: ""))
            }
        })
    }

    private suspend fun loadConversations(list: List<Conversation>, add: Boolean) {
        // 置顶但已没有消息的会话先取消，之后重新加载
        val emptyTop = list.filter { it.isTop && it.latestMessage == null }
        // While any pinned conversation has no latest message, this pass stops here. The list,
        // position and unread count are left unchanged until the reload.
        if (emptyTop.isNotEmpty()) {
            setConversationCancelTop(emptyTop, this)
            return
        }
        // 最新一条不显示的会话（如已领的红包），要从历史里找最近能显示的一条
        val moreIds = list.filter { conversation ->
            val latest = conversation.latestMessage ?: return@filter false
            // Wraps the latest content in a temporary Message so getCanShowMessage judges just
            // that one message. A null result means it would not be displayed, so the id joins
            // moreIds.
            getCanShowMessage(listOf(Message.obtain(conversation.targetId, conversation.conversationType, latest))) == null
        }.map { it.targetId }
        // Targets whose id is not numeric are left out of ids but remain in list.
        val ids = list.mapNotNull { it.targetId?.toLongOrNull() }
        // A new ObjectRef and an empty list are passed as fresh working state for this merge.
        mergeConversationList(moreIds, list, ids, Ref.ObjectRef(), mutableListOf(), add)
        enrichIntimateInfoForAnimation(currentListSnapshot())
        changePosition.postValue(0)
        // Cleanup runs only when more than 24 hours have passed since clearTime. While clearTime
        // is still 0, the first load qualifies.
        if (System.currentTimeMillis() - clearTime > TimeUnit.DAYS.toMillis(1)) {
            currentListSnapshot().removeInvalidConversation(mutableListOf(), this)
        }
        // The unread total is posted from its own SDK callback, independently of the list publish.
        RongCloudManager.queryPrivateUnreadCount { unreadMsgCount.postValue(it) }
        loadState.postValue(NetState(NetStateType.SUCCESS))
    }

    /**
     * toMutableList copies the list but not the rows. Adding or removing rows leaves the published
     * list alone, but setting fields on a row (as getUserStatus does) changes the published row
     * too. Returns an empty list before the first publish.
     */
    fun currentListSnapshot(): MutableList<LocalConversation> =
        HuanViewModelManager.huanQueViewModel.conversationListData.value?.toMutableList() ?: mutableListOf()

    /** 同一会话替换原来那一行，新会话加到列表里 */
    fun mergeIntoSnapshot(list: MutableList<LocalConversation>, item: LocalConversation): MutableList<LocalConversation> {
        // Rows are matched only by targetId, so a row whose targetId is null matches any other
        // null-id row.
        val index = list.indexOfFirst { it.conversation.targetId == item.conversation.targetId }
        if (index >= 0) {
            // 新的一行没有对方资料时沿用旧的
            if (item.showUserInfo == null) item.showUserInfo = list[index].showUserInfo
            list[index] = item
        } else {
            list.add(item)
        }
        return list
    }

    /** 每个会话只留一行（取最近的），置顶在前，其余按时间倒序 */
    fun removeDuplicates(list: List<LocalConversation>): MutableList<LocalConversation> =
        list.groupBy { it.conversation.targetId }
            .map { (_, rows) -> rows.maxByOrNull { conversationSortTime(it.conversation) }!! }
            .sortedWith(compareByDescending<LocalConversation> { it.conversation.isTop }
                .thenByDescending { conversationSortTime(it.conversation) })
            .toMutableList()

    suspend fun publishConversationList(list: List<LocalConversation>) {
        // Deduplication and sorting run on the caller's dispatcher before the switch to Main.
        val finalList = removeDuplicates(list)
        // Example: two publishes take generations 5 and 6. If 5 reaches the main thread after 6
        // was issued, its check fails and only 6's list is shown.
        val generation = publishGeneration.incrementAndGet()
        withContext(Dispatchers.Main) {
            if (generation == publishGeneration.get()) {
                HuanViewModelManager.huanQueViewModel.conversationListData.value = finalList
            }
        }
    }

    /**
     * Sort key is the later of the two times. For example, sent 100 and received 250 sorts as 250.
     */
    fun conversationSortTime(conversation: Conversation): Long =
        maxOf(conversation.sentTime, conversation.receivedTime)

    /** 历史消息（新的在前）里第一条能在列表里显示的 */
    fun getCanShowMessage(list: List<Message>): Message? = list.firstOrNull { message ->
        val parsed = RongMessageUtils.msg2BusinessMsg(message)
        val content = parsed.content
        // A message qualifies when it parses to a non-empty type and is not a FateMatchBean whose
        // redPacketCome is true; a null redPacketCome counts as showable. The function returns
        // null for an empty list or when no message qualifies.
        parsed.msgType.isNotEmpty() && !(content is FateMatchBean && content.redPacketCome == true)
    }

    /**
     * Falls back to an empty string when the conversation has no targetId.
     */
    fun searchMessageId(localConversation: LocalConversation): String = localConversation.conversation.targetId ?: ""

    /** 亲密：有亲密度的会话，等级、亲密值、时间依次倒序 */
    fun SORT_ANIMATION_MESSAGE(messageList: List<LocalConversation>): List<LocalConversation> =
        messageList.filter { (it.showUserInfo?.intimateLevel ?: 0) > 0 || (it.showUserInfo?.intimateNum ?: 0) > 0 }
            .sortedWith(RecentTimeThenComparator(IntimateNumThenComparator(ShowUserIntimateLevelComparator())))

    /** 待回复：最后一条是对方发来的私聊，置顶在前，其余按时间倒序 */
    fun SORT_REPLY_MESSAGE(list: List<LocalConversation>): List<LocalConversation> {
        val self = SessionUtils.getUserId().toString()
        // Rows with a non-numeric targetId are dropped, as are rows whose last sender is the
        // current user. The inner comparator compares o1 against o, so isTop true sorts ahead of
        // false before RecentTimeThenComparator applies.
        return list.filter { it.conversation.targetId?.toLongOrNull() != null && it.conversation.senderUserId != self }
            .sortedWith(RecentTimeThenComparator(Comparator<LocalConversation> { o, o1 -> compareValues(o1.conversation.isTop, o.conversation.isTop) }))
    }

    fun updateDraft(userId: Long) {
        // Asks for a redraw only when that user already has a row; the draft itself is not read
        // here.
        if (currentListSnapshot().any { it.conversation.targetId == userId.toString() }) {
            refreshAdapterFlag.value = true
        }
    }

    // ---- 置顶 / 删除 / 已读 ----

    fun setConversationTop(targetId: String, top: Boolean) {
        // The SDK replies asynchronously to SetConversationTopCallback, which receives targetId,
        // top and this view model.
        RongIMClient.getInstance().setConversationToTop(
            Conversation.ConversationType.PRIVATE, targetId, top, false, SetConversationTopCallback(targetId, top, this)
        )
    }

    /** 删除会话及其消息，并从列表中去掉 */
    fun removeConversation(targetId: String, type: Conversation.ConversationType) {
        // The outcome is handled by RemoveConversationCallback, which wraps a
        // DeleteConversationCallback for the same targetId.
        RongIMClient.getInstance().removeConversation(
            type, targetId, RemoveConversationCallback(DeleteConversationCallback(targetId), this, targetId)
        )
    }

    /** 批量删除；全部回调后更新列表、清历史，再回调 onComplete */
    fun removeConversation2(
        ids: List<String>,
        type: Conversation.ConversationType,
        postInvalidEvent: Boolean = true,
        onComplete: (() -> Unit)? = null
    ) {
        // An empty batch completes at once, because no callback would ever bring the counter up to
        // a total of 0.
        if (ids.isEmpty()) {
            onComplete?.invoke()
            return
        }
        // Duplicates still count toward ids.size, since each gets its own SDK call. For example,
        // [a, b, a] makes three calls with total 3, while idSet holds two ids.
        val idSet = HashSet(ids)
        val finished = AtomicInteger()
        ids.forEach {
            RongIMClient.getInstance().removeConversation(
                type, it, BatchRemoveCallback(finished, ids.size, this, ids, idSet, postInvalidEvent, onComplete)
            )
        }
    }

    fun deleteTimeOutRedConversation(conversationList: List<Conversation>) {
        // Delegates to an extension on viewModelScope that receives this view model.
        viewModelScope.deleteTimeOutRedConversation(conversationList, this)
    }

    fun clearAllUnreadCount() {
        // Only rows with unread messages get an SDK call, with no callback. The count is zeroed
        // locally right away, before the SDK confirms, and the list is then reloaded.
        currentListSnapshot().filter { it.getUnreadCount() > 0 }.forEach {
            RongIMClient.getInstance().clearMessagesUnreadStatus(it.conversation.conversationType, it.conversation.targetId, null)
        }
        unreadMsgCount.value = 0
        getConversationList(isRefresh = true)
    }

    /** 红包已领后，把会话里那条“红包来了”的消息记为已读 */
    fun setRedMsgRead(sId: String) {
        // Fetches up to 20 messages starting from the newest (-1); RedMsgReadCallback decides
        // which of them to update.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, sId, -1, 20, RedMsgReadCallback(sId))
    }

    /** 收到红包推送：在与对方的会话里插入一条红包消息 */
    fun doRedPacketAction(data: FateMatchBean) {
        val sId = data.friendId.toString()
        // The friend is both target and sender, so the inserted message appears under conversation
        // sId as coming from them.
        val sender = RoomUserChatExtra(
            userId = data.friendId, senderId = data.friendId, nickname = data.nickname,
            headPic = data.headPic, extraAttribute = data.extraAttribute
        )
        RongCloudManager.sendSimulateMessage(
            sId, sId, sender, Conversation.ConversationType.PRIVATE, "Red_Packet", data, true,
            callback = RedPacketReadAction(data, this, sId)
        )
    }

    // ---- 在线状态 ----

    /** 30 秒提醒页面刷新可见用户的状态 */
    fun timerToGetStatus() {
        stopGetStatus()
        // The previous timer is disposed first, so repeated calls never stack subscriptions. The
        // first tick comes 30 seconds after the call, not immediately, and ticks arrive on a
        // background scheduler, which is why postValue is used.
        statusTimer = Observable.interval(30, TimeUnit.SECONDS)
            .subscribe({ refreshStausFlag.postValue(true) }, TimerStatusErrorHandler)
    }

    fun stopGetStatus() {
        statusTimer?.dispose()
        statusTimer = null
    }

    fun getAttachedUserStatus() {
        // Example: a set of {"12", "34"} becomes "12,34". The set is emptied before the request,
        // so ids attached while it runs go into the next round.
        val ids = attachIdList.joinToString(",")
        attachIdList.clear()
        getUserStatus(ids)
    }

    /** 重新取这些用户的资料，更新会话行 */
    fun getUserStatus(ids: String) {
        // Blank, non-numeric and repeated entries are dropped, e.g. "12, 12,x" becomes [12].
        // Nothing is requested when no id remains.
        val idList = ids.split(",").mapNotNull { it.trim().toLongOrNull() }.distinct()
        if (idList.isEmpty()) return
        viewModelScope.launch {
            request({
                val statusMap = HuanViewModelManager.huanQueViewModel.onlineStatusMap
                // One userInfo call per id, in sequence; the first call that throws ends the block
                // before any row is changed.
                val users = idList.map { socialService.userInfo(FriendIdForm(it)).dataConvert() }
                // Rows are updated in place on the snapshot, which shares row objects with the
                // published list. The flag below only makes the adapter redraw them.
                currentListSnapshot().forEach { row ->
                    users.firstOrNull { it.userId.toString() == row.conversation.targetId }?.let { row.showUserInfo = it }
                }
                // Records the fetch time for each requested id in the shared onlineStatusMap,
                // keyed by the id as a string.
                idList.forEach { statusMap[it.toString()] = System.currentTimeMillis() }
                refreshAdapterFlag.value = true
            })
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the status timer together with the view model.
        stopGetStatus()
    }

    companion object {
        /** 批量删除的每个回调调一次，最后一个到达时收尾 */
        fun onBatchRemoveFinished(
            finishedCount: AtomicInteger,
            total: Int,
            model: MessageViewModel,
            cId: List<String>,
            idSet: HashSet<String>,
            postInvalidEvent: Boolean,
            onComplete: (() -> Unit)?
        ) {
            // Only the call that brings the counter to total launches the finish. For example,
            // with total 3 it is the third callback, whichever conversation it belongs to.
            if (finishedCount.incrementAndGet() == total) {
                model.viewModelScope.launch { model.removeConversationBatch(cId, idSet, postInvalidEvent, onComplete) }
            }
        }
    }
}

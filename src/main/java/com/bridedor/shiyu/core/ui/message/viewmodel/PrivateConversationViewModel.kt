/*
 * Drives one private chat. chatBasic records the friend id and loads the conversation basics.
 * getMessageList pages RongCloud history through MessageListCallback. Dice, finger, voice and
 * picture sends add the message to the list before their server check or upload, and voice and
 * picture sends mark it failed through sendMessageFail when the upload fails. Many LiveData fields
 * are created lazily, some through factory objects, while mutable fields such as userID,
 * mQuoteInfo and tipsInfo carry state between calls. Timers and voice playback are released in
 * onCleared.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.ChatQuoteInfo
import com.bridedor.shiyu.bean.beans.ConversationBasicBean
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.beans.LoveRedPacket
import com.bridedor.shiyu.bean.beans.PropBean
import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SendMsgBean
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.manager.msg.AudioPlayManagerRong
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.RongMessageUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * 私聊页：先向服务端计费校验（sendMsg / sendPic / sendVoice / sendDice / sendFinger），通过后经融云发送或只存本地；
 * 历史消息、已读回执、红包倒计时、爱情红包、引用。发送流程在同目录的扩展函数里。
 */
class PrivateConversationViewModel : BaseViewModel() {

    val socialService by lazy(SocialServiceProvider)

    // 消息列表
    val msgData by lazy(MsgDataFactory)
    val addMessageData by lazy { MutableLiveData<ChatParseMessage>() }
    val changeMessageData by lazy { MutableLiveData<ChatParseMessage>() }
    val changeMessageDataRead by lazy { MutableLiveData<ChatParseMessage>() }
    val messageListData by lazy(MessageListDataFactory)
    val changeMessageList = CopyOnWriteArrayList<ChatParseMessage>()
    val messageChangeState by lazy(MessageChangeStateFactory)
    val firstSuccessState by lazy { MutableLiveData<Boolean>() }
    val noMoreState by lazy { MutableLiveData<Boolean>() }
    val scrollToBottomFlag by lazy(ScrollToBottomFlagProvider)

    // 对方与会话信息
    val targetIdData by unsafeLazy { MutableLiveData<String>() }
    val basicBean by lazy { MutableLiveData<ConversationBasicBean>() }
    val chatInfoData by lazy { MutableLiveData<ChatUser>() }
    val intimateData by lazy(IntimateLiveDataFactory)
    val userExtraData by unsafeLazy { MutableLiveData<RoomUserChatExtra>() }
    val bagChangeTag by lazy { MutableLiveData<Boolean>() }
    val quickReplyListData by lazy { MutableLiveData<List<QuickReplyBean>>() }
    val quickReplySuccessFlag by lazy { MutableLiveData<Boolean>() }
    val finishState by lazy { MutableLiveData<Boolean>() }

    // 计费
    val msgFeeData by lazy(MsgFeeDataFactory)
    val msgReceiveCash by lazy(MsgReceiveCashFactory)
    val propData by lazy { MutableLiveData<PropBean>() }
    val sendMsgError by lazy(SendMsgErrorLiveData)
    /**
     * Holds the number parsed from busiMessage when busiCode is 1001, or 0 when it is not numeric.
     */
    val balanceNotEnoughFlag by lazy { MutableLiveData<Long>() }
    val sendRoomIndoData by lazy(SendRoomInfoLiveData)

    // 提示、语音、红包
    val showGuideFlag by unsafeLazy { MutableLiveData<Boolean>() }
    val showFirstVoiceState by unsafeLazy { MutableLiveData<String>() }
    val voiceMessageStopData by unsafeLazy { MutableLiveData<Int>() }
    val voiceMessageEndData by unsafeLazy { MutableLiveData<Int>() }
    /**
     * Pair of (remaining seconds, total seconds); it reads (0, 0) after closeRedPacketTtl.
     */
    val redPacketTtl by lazy { MutableLiveData<Pair<Long, Long>>() }
    val redReword by lazy { MutableLiveData<String>() }
    val redRewordMessage by lazy { MutableLiveData<LoveRedPacket>() }
    val redLoveDK by lazy { MutableLiveData<Boolean>() }

    /**
     * Friend id set by chatBasic; conversationId falls back to it as a string while targetIdData
     * is empty.
     */
    var userID = 0L
    var mBasicBean: ConversationBasicBean? = null
    var mFateID: String? = null
    /**
     * Copied into the shared user info's extraAttribute by putQuoteInfo.
     */
    var mQuoteInfo: ChatQuoteInfo? = null
    var retry = false
    var msgCash = ""
    /**
     * The latest tips from a send result, overwritten by each putValueToTargetUser.
     */
    var tipsInfo: TplBean? = null
    var loveRedMessage: LoveRedPacket? = null
        /**
         * The setter gets its own JVM name because its default name,
         * setLoveRedMessage(LoveRedPacket?), would clash with the function of the same name below.
         */
        @JvmName("loveRedMessageValue") set
    /**
     * Cleared by closeRedPacketTtl.
     */
    var mCurrentFateMatchBean: FateMatchBean? = null
    var openChatSearch = false
    var errorMessage = ""

    /**
     * A single countdown at a time: started by startRedPacketTtl, ended by closeRedPacketTtl and
     * disposed in onCleared.
     */
    private var redPacketTimer: Disposable? = null
    /**
     * Limits the MMKV lookup in judgeShowGuide to once per view model.
     */
    private var guideJudged = false

    /** 当前聊天对象，发消息时写进 extra */
    val currentTargetUser: TargetUserObj
        get() = userExtraData.value?.targetUserObj ?: TargetUserObj(userId = userID)

    /**
     * Used as the RongCloud target id for history and for messages built locally.
     */
    private val conversationId: String get() = targetIdData.value ?: userID.toString()

    fun chatBasic(friendId: Long, roomId: String? = null) {
        // The id is stored synchronously before the request, so history and sends can use it at
        // once; assigning targetIdData.value needs the main thread.
        userID = friendId
        targetIdData.value = friendId.toString()
        val start = System.currentTimeMillis()
        // The start time is taken before launching and passed to the suspend overload; errors go
        // to chatBasicError.
        viewModelScope.launch { request({ chatBasic(friendId, roomId, start) }, { chatBasicError(it) }) }
    }

    /** 历史消息，oldestMessageId 为 -1 时从最新一条往前取 */
    fun getMessageList(oldestMessageId: Int, first: Boolean = oldestMessageId == -1) {
        // Pages of 20 messages older than oldestMessageId. first defaults to true exactly for -1,
        // so getMessageList(-1) is a first load and getMessageList(532) is not.
        RongIMClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.PRIVATE, conversationId, oldestMessageId, 20,
            MessageListCallback(this, first, System.currentTimeMillis(), conversationId)
        )
    }

    fun setNoMoreState(noMore: Boolean) {
        // Uses postValue, so SDK callbacks on any thread can call it.
        noMoreState.postValue(noMore)
    }

    /** 清未读，并告诉对方已读到 sentTime */
    fun clearUnreadCount(targetId: String, sentTime: Long) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null)
        // Local unread is cleared first, with no callback. The read receipt up to sentTime reports
        // its result to SetMessageReadCallback.
        RongCoreClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, targetId, sentTime, SetMessageReadCallback())
    }

    /** 对方已读：自己发的这条改为已读，刷新 position 行 */
    fun updateMessageWhenExpansionIsread(messageId: Int, position: Int) {
        // A Message carrying only the id and READ status is passed for the status update. The
        // stored message is then read back by id so its callback can refresh row position.
        val read = Message()
        read.messageId = messageId
        read.sentStatus = Message.SentStatus.READ
        RongIMClient.getInstance().setMessageSentStatus(read, null)
        RongIMClient.getInstance().getMessage(messageId, UpdateMessageWhenExpansionIsreadCallback(position, this))
    }

    // ---- 发送 ----

    /** 引用的帖子随下一条消息发出 */
    fun putQuoteInfo() {
        // Does nothing when no shared user info exists. Otherwise extraAttribute is copied with
        // only quoteInfo replaced, so a null mQuoteInfo clears an earlier quote.
        val userInfo = RongCloudManager.userInfoData ?: return
        userInfo.extraAttribute = (userInfo.extraAttribute ?: ExtraAttribute()).copy(quoteInfo = mQuoteInfo)
    }

    fun sendMsg(
        targetId: Long,
        content: String,
        targetUser: TargetUserObj,
        msg: Message,
        callback: IRongCallback.ISendMessageCallback,
        quickReplyId: Int? = null,
        sourceType: String = "",
        type: String = ""
    ) {
        // Runs the whole check-and-send in viewModelScope, so it is cancelled when the view model
        // is cleared.
        viewModelScope.launch { sendMsgRequest(msg, targetId, content, quickReplyId, sourceType, targetUser, type, callback) }
    }

    fun sendCommentMsg(
        targetId: Long,
        content: String,
        targetUser: TargetUserObj?,
        msg: Message,
        quickReplyId: Int? = null,
        source: String = "",
        type: String = "",
        callback: IRongCallback.ISendMessageCallback? = null
    ) {
        // Same flow as sendMsg, except that targetUser and callback may be null.
        viewModelScope.launch { sendCommentMsgRequest(msg, targetId, content, quickReplyId, source, targetUser, type, callback) }
    }

    fun sendDice(targetId: Long, content: String, msg: Message) {
        val newMessage = RongMessageUtils.msg2BusinessMsg(msg)
        // The message appears before the request runs. Both the request object and the failure
        // object receive the same newMessage, so the displayed row is the one that gets updated.
        addMessageData.value = newMessage
        viewModelScope.launch {
            request({ SendDiceRequest(this@PrivateConversationViewModel, targetId, content, msg, newMessage)() },
                { SendDiceFailure(this@PrivateConversationViewModel, newMessage)(it) })
        }
    }

    fun sendFinger(targetId: Long, content: String, msg: Message) {
        val newMessage = RongMessageUtils.msg2BusinessMsg(msg)
        // Shown immediately like sendDice, with the same parsed object handed to both the request
        // and the failure object.
        addMessageData.value = newMessage
        viewModelScope.launch {
            request({ SendFingerRequest(this@PrivateConversationViewModel, targetId, content, msg, newMessage)() },
                { SendFingerFailure(this@PrivateConversationViewModel, newMessage)(it) })
        }
    }

    /** 录好的语音：先上传，再计费发送 */
    fun sendVoiceMessage2(voiceMessage: Message) {
        val localMessage = RongMessageUtils.msg2BusinessMsg(voiceMessage)
        addMessageData.value = localMessage
        val path = (voiceMessage.content as? HQVoiceMessage)?.localPath?.path
        // A non-voice message or a missing local path fails at once with type WEB, without any
        // upload.
        if (path == null) {
            sendMessageFail(localMessage, "WEB")
            return
        }
        OssUpLoadManager.uploadFiles(listOf(path), "usr/message") { status, urls ->
            viewModelScope.launch {
                val url = urls?.firstOrNull()
                // Only status 1 with at least one url counts as uploaded. Anything else shows a
                // toast and marks the message failed as WEB.
                if (status == 1 && url != null) {
                    // The remote url goes to the server check, and errors go to checkVoiceFail
                    // with the same local message.
                    request({ checkVoiceSend(localMessage, url) }, { checkVoiceFail(it, localMessage) })
                } else {
                    ToastUtils.show("发送失败了")
                    sendMessageFail(localMessage, "WEB")
                }
            }
        }
    }

    /** 图片：先显示，上传后再计费发送 */
    fun sendPictureMessage(localPath: String, isFree: Boolean = false) {
        // Built from the local path with conversationId and currentTargetUser as they are at this
        // moment, and shown before any upload starts.
        val message = RongCloudManager.obtainImageMessage(
            conversationId, localPath, "", currentTargetUser, Conversation.ConversationType.PRIVATE
        )
        val newMessage = RongMessageUtils.msg2BusinessMsg(message)
        addMessageData.value = newMessage
        // The callback is created before the upload and later invoked with status and urls inside
        // a coroutine; isFree is carried through to it.
        val callback = PictureMessageResultCallback(isFree, this, newMessage)
        OssUpLoadManager.uploadFiles(listOf(localPath), "usr/message") { status, urls ->
            viewModelScope.launch { callback(status, urls) }
        }
    }

    fun requestCheckPic(imageMessage: ChatParseMessage, url: String, checkType: String = "") {
        viewModelScope.launch {
            // Runs the same check used after upload, with an empty string and null for the
            // remaining arguments; failures go to sendPicFailure.
            request({ requestCheckPicSend(imageMessage, "", url, checkType, null) }, { sendPicFailure(it, imageMessage) })
        }
    }

    /** 服务端返回的计费结果写到聊天对象上，随消息发出 */
    fun putValueToTargetUser(targetUserObj: TargetUserObj?, result: SendMsgBean) {
        // Skipped when targetUserObj is null.
        targetUserObj?.putValueToTargetUser(result)
    }

    /**
     * Gets its own JVM name because, with nullability erased, it would share the signature of the
     * function above.
     */
    @JvmName("putValueToTarget")
    fun TargetUserObj.putValueToTargetUser(result: SendMsgBean) {
        fee = result.consumeBeans
        presentCash = result.presentCash
        receivedCash = result.receivedCash
        useChatTicket = result.useChatTicket
        tipsInfo = result.tipsInfo
        expiredText = result.expiredText
        // The tips are also kept on the view model until the next result replaces them.
        this@PrivateConversationViewModel.tipsInfo = result.tipsInfo
        // msgId goes to the shared RongCloudManager.userInfoData, not the target user, and only
        // when that object exists.
        RongCloudManager.userInfoData?.msgId = result.msgId
    }

    /** 服务端拒绝或网络失败 */
    fun sendMsgFailInWeb(t: Throwable) {
        // Every failure is posted first. Assigning value requires the main thread.
        sendMsgError.value = t
        if (t !is ResponseError) {
            ToastUtils.show("网络不可用，发送失败")
        } else {
            // For any ResponseError the balance dialog helper runs. Code 1001 also publishes
            // busiMessage as a number, e.g. "300" gives 300, or 0 when it is not numeric.
            AppHelper.showBalanceNotEnoughFragment(t)
            if (t.busiCode?.toInt() == 1001) {
                balanceNotEnoughFlag.value = t.busiMessage?.toLongOrNull() ?: 0
            }
        }
    }

    /**
     * 显示为发送失败，失败来源（WEB 服务端 / RONG_CLOUD 融云）记在 extra；还没入库的消息先存为失败消息。
     */
    fun sendMessageFail(msg: ChatParseMessage, type: String, isFree: Boolean = false) {
        val message = msg.message
        message.sentStatus = Message.SentStatus.FAILED
        // Merges MSG_FAIL_TYPE into the existing extra JSON, so earlier extra keys are kept.
        val extra = JsonUtil.serializeAsString(GlobalUtils.addExtra(message.extra, "MSG_FAIL_TYPE", type))
        message.extra = extra
        // A positive messageId means the SDK already stored the message, so only its extra is
        // updated. Otherwise a FAILED outgoing copy is inserted with the current time, and
        // InsertErrorMessageCallback receives the extra and isFree.
        if (msg.messageId > 0) {
            RongCloudManager.updateMessageExtra(msg.messageId, extra)
        } else {
            RongIMClient.getInstance().insertOutgoingMessage(
                message.conversationType, msg.targetId, Message.SentStatus.FAILED, message.content,
                System.currentTimeMillis(), InsertErrorMessageCallback(extra, isFree)
            )
        }
        msg.failType = type
        // Setting failType and then msgData lets the row redraw in the failed state; this needs
        // the main thread.
        msgData.value = msg
    }

    /** 已发消息带的触达提示已送达：记在 extra，刷新该行 */
    fun sendExpansion(tips: TplBean, msg: Message) {
        // Merges tipsSent = true into the extra and stores it by messageId. A freshly parsed copy
        // carrying the tips is then posted so the row shows them.
        val extra = JsonUtil.serializeAsString(GlobalUtils.addExtra(msg.extra, "tipsSent", true))
        msg.extra = extra
        RongCloudManager.updateMessageExtra(msg.messageId, extra)
        changeMessageData.postValue(RongMessageUtils.msg2BusinessMsg(msg).also { it.tipsInfo = tips })
    }

    /** 只显示、不入库的系统提示 */
    fun sendSystemMessage(tips: TplBean) {
        // Has null content and is never handed to the SDK here, so it exists only in the displayed
        // list; display type 3 marks it as a tip.
        val message = Message.obtain(conversationId, Conversation.ConversationType.PRIVATE, null)
        message.senderUserId = "system_android"
        message.sentTime = System.currentTimeMillis()
        message.messageDirection = Message.MessageDirection.RECEIVE
        addMessageData.postValue(ChatParseMessage("Tips", message, tips.preProcess(), msgDisplayType = 3))
    }

    /** 对方有新动态时在末尾显示一张动态卡片 */
    fun judgeInsertDynamicMsg(postInfo: DynamicItemBean?) {
        // Nothing happens without a post. The card appears as received from the other user, since
        // senderUserId is conversationId, with display type 4.
        postInfo ?: return
        val message = Message.obtain(conversationId, Conversation.ConversationType.PRIVATE, null)
        message.senderUserId = conversationId
        message.sentTime = System.currentTimeMillis()
        message.messageDirection = Message.MessageDirection.RECEIVE
        addMessageData.postValue(ChatParseMessage("Dynamic", message, postInfo, msgDisplayType = 4))
    }

    /** 第一次发消息后显示一次聊天引导 */
    fun judgeShowGuide() {
        if (guideJudged) return
        // Two guards apply. guideJudged limits the check to once per view model, and the MMKV flag
        // limits the guide to once for that key; the flag is written before the guide is posted.
        guideJudged = true
        val key = GlobalUtils.getKey("MessageGuideShown")
        if (!MMKV.defaultMMKV().decodeBool(key, false)) {
            MMKV.defaultMMKV().encode(key, true)
            showGuideFlag.postValue(true)
        }
    }

    // ---- 红包 ----

    /** 红包倒计时，每秒发出（剩余秒数, 总秒数） */
    fun startRedPacketTtl(ttl: Long, total: Long) {
        redPacketTimer?.dispose()
        // intervalRange emits 0 through ttl, starting immediately, one per second. For example,
        // ttl 3 posts (3, total), (2, total), (1, total), (0, total) over three seconds, and ttl 0
        // posts a single (0, total).
        redPacketTimer = Observable.intervalRange(0, ttl + 1, 0, 1, TimeUnit.SECONDS)
            .subscribe({ redPacketTtl.postValue((ttl - it) to total) }, TimerStatusErrorHandler)
    }

    /** 回复后拿到了红包（receivedCash 非空）就结束倒计时 */
    fun closeRedPacketTtl(receivedCash: String) {
        // An empty receivedCash leaves the countdown running.
        if (receivedCash.isEmpty()) return
        redPacketTimer?.dispose()
        redPacketTimer = null
        mCurrentFateMatchBean = null
        // (0, 0) is posted as the final value, so observers can tell the countdown ended rather
        // than just paused.
        redPacketTtl.postValue(0L to 0L)
    }

    fun getRedReword(targetId: Long?) {
        // Each of these loaders runs inside request with no failure handler of its own.
        viewModelScope.launch { request({ loadRedReword(targetId) }) }
    }

    fun getRedRewordMessage(targetId: Long?) {
        viewModelScope.launch { request({ loadRedRewordMessage(targetId) }) }
    }

    fun LoveDK(targetId: Long?) {
        viewModelScope.launch { request({ loveDk(targetId) }) }
    }

    fun setLoveRedMessage(item: LoveRedPacket?) {
        // Same effect as assigning loveRedMessage directly.
        loveRedMessage = item
    }

    // ---- 语音播放 ----

    /** 播放语音消息，再点正在播的那条则停止；本地没有文件时先下载 */
    fun playVoiceMessage(message: Message) {
        val content = message.content as? HQVoiceMessage ?: return
        // Anything playing is stopped first. A tap on the message already playing only stops it,
        // while a different message goes on to play.
        if (AudioPlayManagerRong.isPlaying) {
            val same = AudioPlayManagerRong.playingUri == content.localPath
            AudioPlayManagerRong.stopPlay()
            if (same) return
        }
        val local = content.localPath
        // A local file is used only when it has a non-zero length; a missing or empty file falls
        // through to download.
        if (local != null && File(local.path ?: "").length() > 0) {
            startPlay(message, local)
            return
        }
        RongCloudManager.downloadMediaMessage(message, object : IRongCallback.IDownloadMediaMessageCallback {
            // The returned message supplies the new local path, but the original message is what
            // goes to the listener.
            override fun onSuccess(m: Message) {
                (m.content as? HQVoiceMessage)?.localPath?.let { startPlay(message, it) }
            }

            // Progress and cancel are ignored; only errors produce a toast.
            override fun onProgress(m: Message, progress: Int) {}
            override fun onError(m: Message, code: RongIMClient.ErrorCode) {
                ToastUtils.show("语音下载失败")
            }

            override fun onCanceled(m: Message) {}
        })
    }

    private fun startPlay(message: Message, uri: Uri) {
        // Uses the application context from Utils.getApp, with a listener that receives the
        // message and this view model.
        AudioPlayManagerRong.startPlay(Utils.getApp(), uri, VoiceMessagePlayListener(message, this))
    }

    override fun onCleared() {
        super.onCleared()
        redPacketTimer?.dispose()
        // AudioPlayManagerRong is a single global instance, so without this its playback would
        // outlive the view model.
        AudioPlayManagerRong.stopPlay()
    }
}

/*
 * Wraps the RongIM SDK for the app: setup, connect with the session token, chat rooms,
 * conversation queries and deletion, and building, sending and inserting messages. The obtain and
 * send helpers go through outgoing and senderExtra, so each message carries a pending SEND state
 * and a JSON copy of the sender. Sends attach pushData, which opens a private chat with the sender
 * through AppHelper.openTouch. Incoming messages enter at switchThread, are parsed on the calling
 * thread and posted to the main looper for MessageProcessor.
 */
package com.bridedor.shiyu.manager

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.beans.newChatBubble
import com.bridedor.shiyu.bean.events.EventMessageBean
import com.bridedor.shiyu.bean.message.CustomMessage
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.message_dispatch.EventMessageModel
import com.bridedor.shiyu.message_dispatch.EventMessageType
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.message_dispatch.ProcessChatRoomMessageOnMain
import com.bridedor.shiyu.message_dispatch.ProcessEventMessageOnMain
import com.bridedor.shiyu.message_dispatch.ProcessPrivateMessageOnMain
import com.bridedor.shiyu.message_dispatch.ProcessTextMessageOnMain
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.RongCloudUtils
import com.bridedor.shiyu.utils.RongMessageUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.CommandMessage
import io.rong.message.ImageMessage
import io.rong.message.ReadReceiptMessage
import io.rong.message.TextMessage
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Logger

/**
 * 融云 IM：初始化、连接 / 退出、构建与发送消息、插入本地消息，收到的消息经 switchThread 切到主线程交给 MessageProcessor。
 * 消息内容的 extra 是发送者信息（RoomUserChatExtra 的 JSON，targetUserObj 为接收方）；
 * 系统推送是 CommandMessage，data 为 [{"eventCode": EventMessageType 名, "eventData": {...}}]。
 */
object RongCloudManager {
    const val RONG_CONNECTED = "RONG_CONNECTED"
    private const val APP_KEY = "YOUR_RONG_APP_KEY"

    val logger: Logger = Logger.getLogger("RongCloudManager")

    // 接收后分发的消息类型，其他类型收到即删除（deleteBlackPro）
    val list = listOf(
        "RC:TxtMsg", "RC:ImgMsg", "RC:VcMsg", "RC:HQVCMsg", "RC:CmdMsg", "RC:RcNtf", "RC:ReadNtf",
        CustomMessage().objectName
    )

    // 已加入的聊天室
    val roomIdList = CopyOnWriteArrayList<String>()

    // 等待同一次会话列表结果的回调（ResultCallbackRelay 逐个通知）
    val resultCallbacks = CopyOnWriteArrayList<RongIMClient.ResultCallback<List<Conversation>>>()

    /**
     * Reset to 0 whenever a connect succeeds.
     */
    var tokenIncorrectCount = 0
    const val reTryCount = 3

    // 开始退出的时间，断开时记录用时
    var stratLoginOut = 0L
    /**
     * Holds the callback given to the latest logout, or LogoutCallbackAction before any logout.
     */
    var logoutCallback: () -> Unit = LogoutCallbackAction

    // 私聊页面设置，收到消息时先交给它
    var receiveMessageListener: RongIMClient.OnReceiveMessageListener? = null

    // 当前发送者信息（含聊天对象 targetUserObj），发消息时写进 extra
    var userInfoData: RoomUserChatExtra? = null
        /**
         * The JvmName renames the getter for Java so it does not clash with getUserInfoData()
         * below.
         */
        @JvmName("userInfoDataValue") get

    /**
     * Created on first use; every hand-off to MessageProcessor goes through this main-looper
     * handler.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Read again on each access; used as the sender id and in push data.
     */
    private val selfId: String get() = SessionUtils.getUserId().toString()

    fun rongCloudInit(context: Context, callback: () -> Unit) {
        // Listeners are set right after init and before callback, so messages received after init
        // reach them.
        RongIMClient.init(context, APP_KEY)
        RongIMClient.setConnectionStatusListener(ConnectionStatusListenerFactory())
        RongIMClient.setOnReceiveMessageListener(MessageListenerProvider())
        RongIMClient.setOnRecallMessageListener(RecallMessageListenerProvider())
        callback()
    }

    /**
     * 用会话里的 IM token 连接；force 为 false 且已连接时直接回调成功。
     */
    fun connectRongCloudServerWithComplete(callback: ((Boolean) -> Unit)?, force: Boolean) {
        // A null callback is replaced by an empty one.
        val complete = callback ?: EmptyBooleanAction
        // A call that is not forced skips connecting when already connected; force reconnects
        // anyway.
        if (!force && RongCloudUtils.rongCloudIsConnected()) {
            complete(true)
            return
        }
        // A missing session or token still connects, with an empty token, and the result goes to
        // the callback.
        val token = SessionUtils.getCurrentSession()?.imToken.orEmpty()
        RongIMClient.connect(token, ConnectCompleteCallback { success ->
            if (success) tokenIncorrectCount = 0
            complete(success)
        })
    }

    fun logout(callback: () -> Unit = LogoutAction) {
        // The start time is recorded, and the callback stored, before the SDK logout, so both are
        // set when the disconnect is reported.
        stratLoginOut = System.currentTimeMillis()
        logoutCallback = callback
        // Joined rooms are forgotten locally without calling quitChatRoom.
        clearRoomList()
        RongIMClient.getInstance().logout()
    }

    fun clearRoomList() {
        roomIdList.clear()
    }

    fun joinChatRoom(roomId: String, callback: (Boolean) -> Unit = JoinChatRoomIgnore) {
        // Passes -1 as the message count; on success the room id goes through JoinedRoomIdAction
        // before the caller's callback runs.
        RongIMClient.getInstance().joinChatRoom(roomId, -1, JoinChatRoomCallback(roomId) { success ->
            if (success) JoinedRoomIdAction(roomId)
            callback(success)
        })
    }

    fun quitChatRoom(roomId: String, callback: (Boolean) -> Unit = QuitChatRoomEmptyCallback) {
        // Same order for leaving: QuitedRoomIdAction runs before the caller hears the result.
        RongIMClient.getInstance().quitChatRoom(roomId, QuitChatRoomOperationCallback { success ->
            if (success) QuitedRoomIdAction(roomId)
            callback(success)
        })
    }

    /** 未连接导致的失败，在可以手动重连时重连 */
    fun handleErrorCode(errorCode: RongIMClient.ErrorCode?, method: String) {
        // Every error is logged with the name of the method that hit it.
        logger.info("$method 融云错误 code=${errorCode?.value} msg=${errorCode?.message}")
        // Reconnects only for APP_NOT_CONNECT, after registration is complete and when a manual
        // reconnect is needed; the connect is not forced, so a connection restored in the meantime
        // is kept.
        if (errorCode == RongIMClient.ErrorCode.APP_NOT_CONNECT && SessionUtils.regComplete &&
            RongCloudUtils.rongCloudNeedConnectedManually()
        ) {
            connectRongCloudServerWithComplete(null, false)
        }
    }

    fun resetUserInfoData(data: RoomUserChatExtra) {
        // Replaces the sender info written into the extra of later messages; senderExtra works on
        // a copy, so changes for one message do not leak back.
        userInfoData = data
    }

    fun getUserInfoData(): RoomUserChatExtra? = userInfoData

    /**
     * Returns the same value as getUserInfoData.
     */
    fun getCurrentUserObj(): RoomUserChatExtra? = userInfoData

    // ---- 会话 ----

    /** 私聊会话列表；同时发起的请求共用一次结果 */
    fun getConversationList(callback: RongIMClient.ResultCallback<List<Conversation>>) {
        // Checked before adding, so only the caller that found the list empty starts an SDK
        // request; callers that find it non-empty only add themselves.
        val first = resultCallbacks.isEmpty()
        resultCallbacks.add(callback)
        if (!first) return
        // Only private conversations are requested.
        RongIMClient.getInstance().getConversationList(ResultCallbackRelayProvider(), Conversation.ConversationType.PRIVATE)
        resultCallbacks.clear()
    }

    /** 私聊未读总数，出错时为 0 */
    fun queryPrivateUnreadCount(callback: (Int) -> Unit = QueryPMessageEmptyCallback) {
        RongIMClient.getInstance().getTotalUnreadCount(QueryPMessageResultCallback(callback))
    }

    fun queryTargetUnreadCount(targetId: String, callback: (Int) -> Unit = QueryTargetUnEmptyCallback) {
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, targetId, QueryTargetUnResultCallback(callback))
    }

    /** 删除会话，成功后再删它的消息 */
    fun removeConversation(cId: String) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, cId, DeleteConversationCallback(cId))
    }

    fun deleteMessage(cId: String) {
        // Removes every message of the private conversation through RongCoreClient.
        RongCoreClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, cId, DeleteMessageCallback())
    }

    /** 不支持的消息类型，收到即删 */
    fun deleteBlackPro(message: Message) {
        // Deletes by local message id only, with no callback, so a failure goes unreported.
        RongIMClient.getInstance().deleteMessages(intArrayOf(message.messageId), null)
    }

    fun updateMessageExtra(messageId: Int, extra: String) {
        RongIMClient.getInstance().setMessageExtra(messageId, extra, null)
    }

    /**
     * The caller's callback may be null; the wrapper is passed either way.
     */
    fun downloadMediaMessage(message: Message, callback: IRongCallback.IDownloadMediaMessageCallback?) {
        RongIMClient.getInstance().downloadMediaMessage(message, DownloadMediaCallbackWrapper(callback))
    }

    // ---- 构建消息 ----

    private fun sessionUser() = RoomUserChatExtra(
        userId = SessionUtils.getUserId(),
        senderId = SessionUtils.getUserId(),
        nickname = SessionUtils.getNickName(),
        headPic = SessionUtils.getHeaderPic(),
        headFrame = SessionUtils.getHeadFrame(),
        sex = SessionUtils.getSex(),
        userType = SessionUtils.getUserType(),
        vip = SessionUtils.isVip()
    )

    /** 发送者信息 JSON：给定的 userInfo，否则当前 userInfoData，否则会话用户 */
    private fun senderExtra(
        target: TargetUserObj?,
        userInfo: RoomUserChatExtra? = null,
        bubble: newChatBubble? = null,
        systemChat: Boolean = false
    ): String {
        // The base is the given userInfo, else userInfoData, else a fresh session user; copy()
        // makes a new top-level object, so setting targetUserObj and extraAttribute leaves the
        // shared userInfoData unchanged.
        val extra = (userInfo ?: userInfoData ?: sessionUser()).copy()
        if (target != null) extra.targetUserObj = target
        if (bubble != null || systemChat) {
            // With neither bubble nor systemChat, extraAttribute stays as the base had it.
            // systemChat true without a bubble keeps the base bubble and sets systemChat. A bubble
            // with systemChat false sets that bubble and systemChat false.
            val attribute = (extra.extraAttribute ?: ExtraAttribute()).copy(systemChat = systemChat)
            if (bubble != null) attribute.newChatBubble = bubble
            extra.extraAttribute = attribute
        }
        return JsonUtil.serializeAsString(extra)
    }

    private fun outgoing(targetId: String, type: Conversation.ConversationType, content: MessageContent): Message =
        Message.obtain(targetId, type, content).apply {
            // Marks the message as a pending outgoing message from the current user, timed now,
            // before the SDK reports back.
            senderUserId = selfId
            messageDirection = Message.MessageDirection.SEND
            sentStatus = Message.SentStatus.SENDING
            sentTime = System.currentTimeMillis()
        }

    /**
     * Tells the receiving app to open PrivateChat with the sender; in AppHelper.openTouch,
     * touchValue becomes TargetUserId.
     */
    private fun pushData(): String =
        JsonUtil.serializeAsString(hashMapOf("touchType" to "PrivateChat", "touchValue" to selfId))

    private fun localUri(path: String): Uri =
        if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))

    fun obtainTextMessage(text: String, targetId: String, target: TargetUserObj?): Message {
        val content = TextMessage.obtain(text)
        content.extra = senderExtra(target)
        return outgoing(targetId, Conversation.ConversationType.PRIVATE, content)
    }

    fun obtainImageMessage(
        targetId: String,
        localPath: String,
        remoteUrl: String,
        target: TargetUserObj?,
        type: Conversation.ConversationType,
        userInfo: RoomUserChatExtra? = null
    ): Message {
        val local = localUri(localPath)
        // The local file serves as both thumbnail and local source.
        val content = ImageMessage.obtain(local, local)
        // A relative remote path is completed with the OSS domain; an empty remoteUrl leaves
        // remoteUri unset.
        if (remoteUrl.isNotEmpty()) content.remoteUri = Uri.parse(StringHelper.getOssImgUrl(remoteUrl))
        content.extra = senderExtra(target, userInfo)
        return outgoing(targetId, type, content)
    }

    fun obtainVoiceMessage(
        targetId: String,
        content: MessageContent,
        target: TargetUserObj?,
        type: Conversation.ConversationType,
        userInfo: RoomUserChatExtra? = null
    ): Message {
        // The voice content arrives already built, and only its extra is set here, on the passed
        // object itself.
        content.extra = senderExtra(target, userInfo)
        return outgoing(targetId, type, content)
    }

    /** customClsName 即消息类型（Gift、Expression_Image、MessageInvite…），messageObject 为其内容 */
    fun obtainCustomMessage(
        conversationUserId: String,
        title: TargetUserObj?,
        conversationType: Conversation.ConversationType,
        customClsName: String,
        messageObject: Any?,
        userInfo: RoomUserChatExtra? = null
    ): Message {
        // customContext builds the body from the class name and object; the extra is the sender
        // JSON with title as targetUserObj.
        val content = CustomMessage(RongMessageUtils.customContext(customClsName, messageObject), senderExtra(title, userInfo))
        return outgoing(conversationUserId, conversationType, content)
    }

    // ---- 发送 ----

    fun sendMessage(message: Message, pushContent: String?, pushData: String?, callback: IRongCallback.ISendMessageCallback?) {
        // Every send in this object goes through here.
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback)
    }

    /**
     * 发文本私聊。systemChat 标记为系统代发（搭讪等），echo 为 true 时发送失败会提示。
     */
    fun send(
        content: String,
        targetId: String,
        newTargetUserObj: TargetUserObj?,
        systemChat: Boolean = false,
        echo: Boolean = false,
        newChatBubble: newChatBubble? = null,
        result: (Boolean, Message) -> Unit = SendResultEmptyCallback
    ) {
        val text = TextMessage.obtain(content)
        // Unlike obtainTextMessage, the extra also carries the bubble and the systemChat flag.
        text.extra = senderExtra(newTargetUserObj, bubble = newChatBubble, systemChat = systemChat)
        val message = outgoing(targetId, Conversation.ConversationType.PRIVATE, text)
        // The text itself is the push content, so the notification shows the message.
        sendMessage(message, content, pushData(), SendMessageCallback { success, msg ->
            if (echo && !success) ToastUtils.show("发送失败")
            // The caller's result runs after the optional failure toast, with the SDK's message.
            result(success, msg)
        })
    }

    /** 系统代发的搭讪文本 */
    fun sendSystemChat(
        content: String,
        bubble: newChatBubble?,
        targetId: String,
        target: TargetUserObj?,
        result: (Boolean, Message) -> Unit = SendResultEmptyCallback
    ) {
        // System chats are sent with echo off, so a failure shows no toast.
        send(content, targetId, target, systemChat = true, newChatBubble = bubble, result = result)
    }

    /** 邀请（种爱情树等）的文本 */
    fun sendYyMessage(content: String, friendId: String, target: TargetUserObj?, newChatBubble: newChatBubble? = null) {
        send(content, friendId, target, newChatBubble = newChatBubble)
    }

    fun sendCustomMessage(message: Message, callback: (Boolean, Message) -> Unit = SendAckEmptyCallback) {
        // Custom messages send no push text, only the push data.
        sendMessage(message, null, pushData(), SendMessageCallback(callback))
    }

    fun sendCustomMessage(
        targetId: String,
        target: TargetUserObj?,
        type: Conversation.ConversationType,
        customClsName: String,
        messageObject: Any?,
        callback: (Boolean, Message) -> Unit = SendAckEmptyCallback
    ) {
        // No userInfo is given, so the sender falls back to userInfoData or the session user.
        sendCustomMessage(obtainCustomMessage(targetId, target, type, customClsName, messageObject), callback)
    }

    // ---- 本地插入 ----

    /** 只存本地、不经融云发送；发送者是自己时存为已发送 */
    fun insertComingMessage(
        targetId: String,
        senderId: String,
        content: MessageContent,
        callback: (Message) -> Unit = InsertComingMessageIgnore
    ) {
        val time = System.currentTimeMillis()
        val resultCallback = InsertComingMessageCallback(callback)
        // A sender equal to the current user is stored as an outgoing message with SENT status;
        // anyone else is stored as incoming from senderId, with a received status built from flag
        // 0.
        if (senderId == selfId) {
            RongIMClient.getInstance().insertOutgoingMessage(
                Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, content, time, resultCallback
            )
        } else {
            RongIMClient.getInstance().insertIncomingMessage(
                Conversation.ConversationType.PRIVATE, targetId, senderId, Message.ReceivedStatus(0), content, time, resultCallback
            )
        }
    }

    /**
     * 本地插入一条自定义消息（通话记录、提示等）；incoming 为 true 时发送者是 senderId，否则是自己。sentTime 为 0 取当前时间。
     */
    fun sendSimulateMessage(
        targetId: String,
        senderId: String,
        userInfo: RoomUserChatExtra?,
        type: Conversation.ConversationType,
        customClsName: String,
        messageObject: Any?,
        incoming: Boolean,
        sentTime: Long = 0L,
        callback: (Boolean) -> Unit = InsertComingMessageTimeIgnore
    ) {
        // The extra here is the sender info itself, userInfo or the session user; there is no
        // targetUserObj and no fallback to userInfoData.
        val content = CustomMessage(
            RongMessageUtils.customContext(customClsName, messageObject),
            JsonUtil.serializeAsString(userInfo ?: sessionUser())
        )
        // A sentTime of 0 or less uses the current time; a positive value, such as a call's own
        // time, puts the message at that point in the history.
        val time = if (sentTime > 0) sentTime else System.currentTimeMillis()
        val resultCallback = InsertComingMessageTimeCallback(callback)
        if (incoming) {
            RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderId, Message.ReceivedStatus(0), content, time, resultCallback)
        } else {
            RongIMClient.getInstance().insertOutgoingMessage(type, targetId, Message.SentStatus.SENT, content, time, resultCallback)
        }
    }

    /** 只在本地显示、不发送的消息（公屏发言被限制时） */
    fun addUnRealMessage(
        content: String,
        textType: MessageProcessor.TextMessageType,
        targetId: String,
        type: Conversation.ConversationType
    ) {
        val text = TextMessage.obtain(content)
        text.extra = senderExtra(null)
        val message = outgoing(targetId, type, text)
        // Marked SENT so it does not show as pending.
        message.sentStatus = Message.SentStatus.SENT
        // Parsed and posted straight to the processors that handle received messages, never
        // passing through RongIMClient; CHATROOM goes to the chat room processor, every other type
        // to the private one.
        val parsed = RongMessageUtils.msg2BusinessMsg(message)
        mainHandler.post(
            if (type == Conversation.ConversationType.CHATROOM) ProcessChatRoomMessageOnMain(parsed)
            else ProcessPrivateMessageOnMain(parsed)
        )
    }

    // ---- 接收 ----

    /**
     * 收到的消息在这里解析，再切到主线程交给 MessageProcessor：推送事件按 eventCode 分发，聊天室消息给聊天室处理器，
     * 别人发来的私聊消息给私聊处理器并通知会话列表刷新。
     */
    fun switchThread(message: Message) {
        val content = message.content
        when {
            // Command messages are handled first, whatever the conversation type.
            content is CommandMessage -> dispatchEvents(content)
            // Read receipts are dropped.
            content is ReadReceiptMessage -> return
            // Chat room messages are passed on whatever their direction.
            message.conversationType == Conversation.ConversationType.CHATROOM ->
                mainHandler.post(ProcessChatRoomMessageOnMain(RongMessageUtils.msg2BusinessMsg(message)))
            // Private messages sent by this user (direction SEND) match no branch and are ignored.
            message.messageDirection == Message.MessageDirection.RECEIVE -> {
                val parsed = RongMessageUtils.msg2BusinessMsg(message)
                // Both steps run on main: the EventBus notice with the target id comes first, then
                // the processor is run directly, since this code is already on the main thread.
                mainHandler.post {
                    EventBus.getDefault().post(EventMessageBean(message.targetId))
                    ProcessPrivateMessageOnMain(parsed)()
                }
            }
        }
    }

    private fun dispatchEvents(command: CommandMessage) {
        // Malformed data or a null list gives an empty list, so nothing is dispatched.
        val models = runCatching {
            JsonUtil.deserializeAsObjectList(command.data, EventMessageModel::class.java)
        }.getOrNull().orEmpty()
        for (model in models) {
            // The enum is matched by its exact name; an unknown code is still dispatched, with the
            // raw data.
            val type = EventMessageType.values().firstOrNull { it.name == model.eventCode }
            // For a known type, the raw data is serialized again and parsed into type.klass; if
            // that fails, data is null but the event is still posted.
            val data = model.eventData?.let { raw ->
                if (type == null) raw
                else runCatching { JsonUtil.deserializeAsObject(JsonUtil.serializeAsString(raw), type.klass) }.getOrNull()
            }
            mainHandler.post(ProcessEventMessageOnMain(data, model.eventCode))
            // ChatTips also appear as a public text message after preProcess; this is posted after
            // the event, so the main looper keeps that order.
            if (type == EventMessageType.ChatTips && data is TplBean) {
                mainHandler.post(ProcessTextMessageOnMain(listOf(data.preProcess()), MessageProcessor.TextMessageType.PUBLIC_MESSAGE))
            }
        }
    }
}

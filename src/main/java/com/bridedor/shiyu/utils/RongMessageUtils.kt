/*
 * Converts between RongIM messages and the app's chat models. msg2BusinessMsg turns a Message into
 * the ChatParseMessage the chat list shows. conversion2LocalConversation turns a Conversation into
 * a list row with a one-line summary. The chatUser2 builders produce the receiver and sender
 * objects for outgoing extras. Bad JSON never throws here: custom payloads fall back to raw text,
 * missing sender info falls back to a bare user id, and unreadable local extras act as empty.
 * setAnimationStarted is the only member that writes back to the IM client.
 */
package com.bridedor.shiyu.utils

import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.ChatInviteBean
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.beans.IntimateTouchBean
import com.bridedor.shiyu.bean.beans.MessageGiftBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SingleInternetMeme
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.message.ChatBusiness
import com.bridedor.shiyu.bean.message.ChatImageBean
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.ChatVoiceBean
import com.bridedor.shiyu.bean.message.CustomMessage
import com.bridedor.shiyu.bean.message.ExpressionAnimationBean
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate
import com.bridedor.shiyu.constant.ConversionContentType
import com.bridedor.shiyu.constant.SystemTargetId
import com.alibaba.fastjson.JSON
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.RecallNotificationMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

/**
 * 融云消息与业务消息的互转。
 * 自定义消息（CustomMessage）的 context 为 {"type": 消息类型, "content": 内容}；
 * 消息内容的 extra 为发送者信息 RoomUserChatExtra（targetUserObj 为接收方，带金额、提示等）；
 * Message 自身的 extra 是本地字段（发送失败原因 MSG_FAIL_TYPE、receivedCash、动画已播放）。
 */
object RongMessageUtils {

    /**
     * Key in the Message's local extra; msg2BusinessMsg counts only a Boolean true under it as
     * played.
     */
    private const val ANIMATION_STARTED = "AnimationStarted"

    /** 各自定义消息类型的内容类；不在表中的类型内容保留为原 JSON 文本 */
    private val customTypes: Map<String, Class<*>> = mapOf(
        "Tips" to TplBean::class.java,
        "COLORFUL_SYSTEM_MESSAGE" to TplBean::class.java,
        "InviteRealPerson" to TplBean::class.java,
        "Red_Packet" to FateMatchBean::class.java,
        "Initim_Attention" to IntimateTouchBean::class.java,
        "MessageInvite" to ChatInviteBean::class.java,
        "FamilyInvite" to ChatInviteBean::class.java,
        "Dynamic" to DynamicItemBean::class.java,
        "Expression_Animation" to ExpressionAnimationBean::class.java,
        "Gift" to MessageGiftBean::class.java,
        "Voice_Conmmunication_Simulate" to VoiceCommunicationSimulate::class.java,
    )

    /** 自定义消息的 context */
    fun customContext(type: String, content: Any?): String =
        JSON.toJSONString(mapOf("type" to type, "content" to content))

    /**
     * Null, empty or malformed extra text all give an empty map, so lookups simply miss.
     */
    private fun localExtra(message: Message): Map<String, Any?> =
        runCatching { JsonUtil.toJsonMap(message.extra) }.getOrNull() ?: emptyMap()

    /**
     * A null content, empty extra or parse error gives null, which callers replace with defaults.
     */
    private fun senderInfo(content: MessageContent?): RoomUserChatExtra? =
        runCatching { JsonUtil.deserializeAsObject(content?.extra, RoomUserChatExtra::class.java) }.getOrNull()

    /**
     * Example: {"type":"Gift","content":{"giftInfo":{...}}} narrows the text to the giftInfo JSON
     * and parses it as MessageGiftBean. Content without giftInfo is parsed whole. A context that
     * is not a JSON object returns ("Unknown", context).
     */
    private fun parseCustom(context: String, played: Boolean): Pair<String, Any> {
        val json = runCatching { JSON.parseObject(context) }.getOrNull() ?: return "Unknown" to context
        val type = json.getString("type") ?: "Unknown"
        val raw = json.get("content")
        // String content is kept as is. Any other value, object or null, is serialized back to
        // text, so the parsing below always starts from a string.
        var text = if (raw is String) raw else JSON.toJSONString(raw)
        // 聊天送礼发的是送礼结果（SendGiftResult），礼物在其 giftInfo 里；搭讪礼物直接是礼物
        if (type == "Gift") runCatching { JSON.parseObject(text).getJSONObject("giftInfo") }.getOrNull()?.let { text = it.toJSONString() }
        // Expression_Image is decided by content: a "thumb" key means SingleInternetMeme,
        // otherwise ChatImageBean. Types missing from customTypes keep their text as the body.
        val clazz = when {
            type == "Expression_Image" -> if (text.contains("\"thumb\"")) SingleInternetMeme::class.java else ChatImageBean::class.java
            else -> customTypes[type]
        }
        // A parse failure also keeps the text, so body is a String whenever the type is unknown or
        // the JSON does not fit the class.
        val body: Any = if (clazz == null) text else runCatching { JSON.parseObject(text, clazz) }.getOrNull() ?: text
        // The flag comes from the local extra written by setAnimationStarted.
        if (body is ExpressionAnimationBean) body.played = played
        if (body is TplBean) body.preProcess()
        return type to body
    }

    /** 融云消息转为列表显示用的业务消息 */
    fun msg2BusinessMsg(message: Message): ChatParseMessage {
        val content = message.content
        val local = localExtra(message)
        // The Voice branches swap missing URIs for empty strings, so the beans never hold null
        // paths.
        val (type, body) = when (content) {
            is TextMessage -> "Text" to (content.content ?: "")
            is ImageMessage -> "Image" to ChatImageBean(
                content.thumUri?.toString() ?: "", content.remoteUri?.toString() ?: "", content.localUri?.toString() ?: ""
            )
            is HQVoiceMessage -> "Voice" to ChatVoiceBean(
                content.mediaUrl?.toString() ?: "", content.localPath?.path ?: "", content.duration
            )
            is VoiceMessage -> "Voice" to ChatVoiceBean("", content.uri?.path ?: "", content.duration)
            is RecallNotificationMessage -> "RecallMessage" to "对方撤回了一条消息"
            is CustomMessage -> parseCustom(content.context, local[ANIMATION_STARTED] == true)
            else -> "Unknown" to ""
        }
        // Messages without sender extra still get a user, with the id from senderUserId, or 0 when
        // that is not a number.
        val userInfo = senderInfo(content)
            ?: RoomUserChatExtra(userId = message.senderUserId?.toLongOrNull() ?: 0L)
        val target = userInfo.targetUserObj
        // A receivedCash saved in the local extra overrides the one sent in the message; with no
        // targetUserObj every field takes its empty default.
        val business = ChatBusiness(
            presentCash = target?.presentCash ?: "",
            receivedCash = local["receivedCash"]?.toString() ?: target?.receivedCash ?: "",
            freeChatUp = target?.freeChatUp ?: false,
            expiredText = target?.expiredText ?: "",
        )
        return ChatParseMessage(
            msgType = type,
            message = message,
            content = body,
            userInfo = userInfo,
            business = business,
            msgDisplayType = when {
                // System types give 3 regardless of direction; other types such as Gift or
                // FamilyInvite go by direction. Example: a received Tips gives 3, an own text 2, a
                // received text 1.
                type in systemTypes -> 3
                message.messageDirection == Message.MessageDirection.SEND -> 2
                else -> 1
            },
            tipsInfo = target?.tipsInfo?.preProcess(),
            failType = local["MSG_FAIL_TYPE"]?.toString(),
            extraAttribute = userInfo.extraAttribute,
        )
    }

    // MessageAdapter 的列表布局：3 系统提示（这些类型），2 自己发的，1 对方发的
    private val systemTypes = setOf(
        "Tips", "Red_Packet", "RecallMessage", "MessageFee", "PrivateChatRiskWarning",
        "COLORFUL_SYSTEM_MESSAGE", "Initim_Attention", "MessageInvite", "InviteRealPerson"
    )

    /** 记下动图表情（骰子、猜拳）已播放过，之后再显示只给结果 */
    fun setAnimationStarted(message: Message) {
        // Passes the current extra and the flag to GlobalUtils.addExtra and serializes the result.
        // Both the in-memory message and the IM client's stored copy are updated; the null
        // callback means a failed write goes unreported.
        val extra = JsonUtil.serializeAsString(GlobalUtils.addExtra(message.extra, ANIMATION_STARTED, true))
        message.extra = extra
        RongIMClient.getInstance().setMessageExtra(message.messageId, extra, null)
    }

    /** 会话列表项：对方资料取自最后一条消息的扩展信息，内容为一行摘要 */
    fun conversion2LocalConversation(conversation: Conversation): LocalConversation? {
        // Conversations with no latest message return null and get no row.
        val latest = conversation.latestMessage ?: return null
        val sender = senderInfo(latest)
        // If the current user sent the last message, the other party is its targetUserObj,
        // otherwise the sender itself; the ids are compared as strings.
        val mine = conversation.senderUserId == SessionUtils.getUserId().toString()
        val user = if (mine) sender?.targetUserObj?.let { targetUser2ChatUser(it) } else sender?.let { roomChatUser2ChatUser(it) }
        val summary = when (latest) {
            // 系统通知的内容是 SysMsgContent 的 JSON：显示它的正文
            is TextMessage -> if (conversation.targetId == SystemTargetId.systemNoticeSender) {
                // A system notice whose JSON fails to parse, or that has no body, shows an empty
                // summary.
                MessageFormatUtils.formatSysMsgContent(latest.content ?: "")?.context?.body ?: ""
            } else latest.content ?: ""
            is ImageMessage -> "[图片]"
            is HQVoiceMessage, is VoiceMessage -> "[语音]"
            is RecallNotificationMessage -> "[撤回了一条消息]"
            is CustomMessage -> when (val type = runCatching { JSON.parseObject(latest.context).getString("type") }.getOrNull()) {
                "Gift" -> "[礼物]"
                "Expression_Image", "Expression_Animation", "Expression_Privilege" -> "[表情]"
                "Voice_Conmmunication_Simulate" -> "[通话]"
                "MessageInvite", "FamilyInvite" -> "[邀请]"
                else -> if (type == null) "" else "[消息]"
            }
            else -> ""
        }
        // Without sender info the row shows a user built from targetId, or 0 if that is not
        // numeric; the content type is always NormalText.
        return LocalConversation(
            showUserInfo = user ?: ChatUser(userId = conversation.targetId?.toLongOrNull() ?: 0L),
            conversation = conversation,
            contentType = ConversionContentType.NormalText,
            content = summary,
            systemChat = sender?.extraAttribute?.systemChat ?: false,
        )
    }

    /**
     * Only the exact string "True" marks a stranger.
     */
    private fun targetUser2ChatUser(t: TargetUserObj) = ChatUser(
        userId = t.userId, headPic = t.headPic, nickname = t.nickname, sex = t.sex, userType = t.userType,
        age = t.age, city = t.city, headFrame = t.headFrame, nickColor = t.nickColor,
        intimateLevel = t.intimateLevel, intimateLevelPic = t.intimateLevelPic, meetStatus = t.meetStatus,
        stranger = t.stranger == "True",
    )

    /**
     * Only profile fields are copied; intimacy, meet status and stranger keep ChatUser's defaults.
     */
    private fun roomChatUser2ChatUser(r: RoomUserChatExtra) = ChatUser(
        userId = r.userId, headPic = r.headPic, nickname = r.nickname, sex = r.sex, userType = r.userType,
        age = r.age, city = r.city, headFrame = r.headFrame, nickColor = r.nickColor,
    )

    /** 接收方信息（写进消息扩展的 targetUserObj） */
    fun chatUser2TargetUser(user: ChatUser): TargetUserObj = TargetUserObj().apply {
        userId = user.userId
        headPic = user.headPic
        headFrame = user.headFrame
        nickname = user.nickname
        nickColor = user.nickColor
        intimateLevel = user.intimateLevel
        intimateLevelPic = user.intimateLevelPic
        age = user.age
        city = user.city
        meetStatus = user.meetStatus
        sex = user.sex
        userType = user.userType
        // The Boolean is turned into the stored string form through GlobalUtils.getStrangerString.
        stranger = GlobalUtils.getStrangerString(user.stranger)
        strangerToOther = user.strangerToOther
        vipType = user.vipType
    }

    /** 发送者信息（消息扩展） */
    fun chatUser2RoomChatUser(user: ChatUser?): RoomUserChatExtra = RoomUserChatExtra(
        userId = user?.userId ?: 0L,
        senderId = user?.userId ?: 0L,
        nickname = user?.nickname ?: "",
        headPic = user?.headPic ?: "",
        headFrame = user?.headFrame ?: "",
        sex = user?.sex ?: "",
        userType = user?.userType ?: "",
        nickColor = user?.nickColor ?: "",
        age = user?.age ?: 0,
        city = user?.city ?: "",
    )
}

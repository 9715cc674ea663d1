/*
 * Wraps a chat library Message together with its message type, the content parsed from it and the
 * data needed to display it in chat. Read-only properties forward common Message fields and turn
 * nulls into empty strings or default statuses, so callers need no null checks. equals and
 * hashCode use the same thirteen constructor fields and leave out mUUID and simulate. Two wrappers
 * of the same message with the same parse result are therefore equal even though their UUIDs
 * differ.
 */
package com.bridedor.shiyu.bean.message

import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.ShowParams
import io.rong.imlib.model.Message
import java.util.UUID

/**
 * @des 消息解析实体
 */
data class ChatParseMessage(
    var msgType: String,//消息类型
    var message: Message,//消息体
    var content: Any,//解析的消息内容
    var userInfo: RoomUserChatExtra = RoomUserChatExtra(),
    var business: ChatBusiness = ChatBusiness(),
    var msgDisplayType: Int = 1,
    var tipsInfo: TplBean? = null,
    var showParams: ShowParams? = null,
    var failType: String? = null,
    var preContent: String = "",
    var extraAttribute: ExtraAttribute? = ExtraAttribute(),
    var checked: Boolean = false,
    var updateIndex: Int = 0,
) {
    /**
     * Each instance gets a fresh random id. copy() runs the constructor again, so a copy gets a
     * new id and does not share the original's.
     */
    var mUUID: String = UUID.randomUUID().toString()
    val muuid get() = mUUID

    /**
     * Not part of equals or hashCode, so a simulated and a real wrapper with the same fields
     * compare equal.
     */
    var simulate = false //是否是模拟消息
    val messageId: Int
        get() = message.messageId
    val targetId: String
        get() = message.targetId ?: ""
    val senderUserId: String
        get() = message.senderUserId ?: ""
    val messageDirection: Message.MessageDirection
        get() = message.messageDirection
    val uId: String
        get() = message.uId ?: ""
    /**
     * A missing received status is reported as a status built from zero rather than as null.
     */
    val receivedStatus: Message.ReceivedStatus
        get() = message.receivedStatus ?: Message.ReceivedStatus(0)
    /**
     * A message with no sent status is reported as SENT.
     */
    val sentStatus: Message.SentStatus
        get() = message.sentStatus ?: Message.SentStatus.SENT
    val sentTime: Long
        get() = message.sentTime

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatParseMessage) return false
        if (msgType != other.msgType) return false
        if (message != other.message) return false
        if (content != other.content) return false
        if (userInfo != other.userInfo) return false
        if (business != other.business) return false
        if (msgDisplayType != other.msgDisplayType) return false
        if (tipsInfo != other.tipsInfo) return false
        if (showParams != other.showParams) return false
        if (failType != other.failType) return false
        if (preContent != other.preContent) return false
        if (extraAttribute != other.extraAttribute) return false
        if (checked != other.checked) return false
        if (updateIndex != other.updateIndex) return false
        return true
    }

    /**
     * Folds each field into the running result with the usual multiply-by-31 step, using exactly
     * the fields equals compares so that equal objects hash alike. Every field is a var, so
     * changing one after the object is stored in a hash set or used as a map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = msgType.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + userInfo.hashCode()
        result = 31 * result + business.hashCode()
        result = 31 * result + msgDisplayType.hashCode()
        // Null nullable fields contribute 0, just as checked below contributes 1 or 0.
        result = 31 * result + (tipsInfo?.hashCode() ?: 0)
        result = 31 * result + (showParams?.hashCode() ?: 0)
        result = 31 * result + (failType?.hashCode() ?: 0)
        result = 31 * result + preContent.hashCode()
        result = 31 * result + (extraAttribute?.hashCode() ?: 0)
        result = 31 * result + (if (checked) 1 else 0)
        result = 31 * result + updateIndex.hashCode()
        return result
    }
}

/*
 * Sends private-chat image messages in two stages and reports each outcome through LiveData. A
 * placeholder image message is built and parsed, the local file is uploaded to OSS, and the
 * returned URL is sent to the server through SocialService. Only after that call succeeds is the
 * final image message sent through RongCloudManager. Every failure ends in msgData as the same
 * parsed message marked FAILED, with its source ("WEB" or "RONG_CLOUD") saved in the message
 * extra. The server reply is written into the current target user and mRoomUserChatExtra, so these
 * should be set before sending.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SendMsgBean
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.SendMsgForm
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.parseMsg
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import kotlinx.coroutines.launch

/**
 * 负责发送消息显示
 */
class CommonSendMsgViewModel : BaseViewModel() {

    var mTargetUserObj: TargetUserObj? = null
    /**
     * Setting a non-null value also pushes it into RongCloudManager's user info; assigning null
     * only clears the field.
     */
    var mRoomUserChatExtra: RoomUserChatExtra? = null
        set(value) {
            field = value
            value?.apply {
                RongCloudManager.resetUserInfoData(this)
            }

        }
    private val socialService by lazy {
        Requests.create(SocialService::class.java)
    }

     /**
      * Receives each parsed message state for the UI; on failure the same ChatParseMessage is
      * emitted after its status is set to FAILED.
      */
     val msgData: MutableLiveData<ChatParseMessage> by lazy {
        MutableLiveData<ChatParseMessage>()
    }
    val sendMsgError: MutableLiveData<Throwable> by lazy {
        MutableLiveData<Throwable>()
    }
    /**
     * Holds the number parsed from busiMessage when a send fails with business code 1001, or 0
     * when that text is missing or not a number.
     */
    val balanceNotEnoughFlag:MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }

    /**
     * Returns a fresh TargetUserObj on each read while mTargetUserObj is null, so values written
     * into that fallback are not kept on this view model.
     */
    private val currentTargetUser: TargetUserObj
        get() = mTargetUserObj ?: TargetUserObj()


    /**
     *发送图片消息
     */
    fun sendPictureMessage(localPic: String, sourceType: String? = null) {
        // The placeholder has an empty remote URL; only its local path is used, both for the
        // upload and later to rebuild the final message.
        val imageMessage = RongCloudManager.obtainImageMessage(
            mTargetUserObj?.userId.toString(),
            localPic,
            "",
            mTargetUserObj,
            Conversation.ConversationType.PRIVATE
        )
        imageMessage.senderUserId = SessionUtils.userId.toString()
        imageMessage.sentStatus = Message.SentStatus.SENDING
        // A messageId of 0 makes sendMessageFail treat this message as not yet stored, so it is
        // inserted rather than updated.
        imageMessage.messageId = 0
        imageMessage.sentTime = System.currentTimeMillis()
        val parseMsg = parseMsg(imageMessage)
        val imageInfoMessage = imageMessage.content as ImageMessage
        val oldImagePath = imageInfoMessage.localUri.path
        if (oldImagePath == null) {
            return
        }
        val files =
            mutableListOf(oldImagePath)
        // Only a success flag of exactly 1 counts; any other value shows a toast and marks the
        // placeholder as a WEB failure. On success the first returned path is used as the remote
        // URL.
        OssUpLoadManager.uploadFiles(files, "usr/message") { success, paths ->
            if (success == 1) {
                val content = paths?.getOrNull(0)//kotlin要加安全调用，要不然报空指针
                if(content!=null){
                    requestCheckPic(parseMsg, content,sourceType)
                }
            } else {
                ToastUtils.show("发送失败了")
                sendMessageFail(parseMsg, "WEB")
            }
        }
    }

    /**
     *发送到服务器Web请求
     */
    private fun requestCheckPic(
        imageMessage: ChatParseMessage,
        content: String,
        sourceType: String? = null
    ) {
        viewModelScope.launch {
            // When this block fails, the error branch publishes the throwable and marks the
            // placeholder as a WEB failure.
            request(block = {
                val targetId = imageMessage.targetId.toLong()
                val sendMsgBean = dataConvert(
                        socialService.sendPic(
                            SendMsgForm(
                                targetId,
                                content,
                                sourceType = sourceType
                            )
                        ), 1001,
                        1020,
                        1011,
                        1007, 1027,
                        1021,1028
                        ) as SendMsgBean
                val imageContent = imageMessage.message.content as ImageMessage//拿到发送前的信息
                val roomUserChatExtra = mRoomUserChatExtra
                val targetUserInfo = currentTargetUser
                if(roomUserChatExtra==null){//为空时直接返回
                    // Returning here skips the Rong send, so nothing is emitted and the
                    // placeholder keeps its SENDING status.
                    return@request
                }
                //赋值返回值
                putValueToTargetUser(targetUserInfo, sendMsgBean)
                roomUserChatExtra.targetUserObj = targetUserInfo
                //构建发送图消息信息
                val picMessage = RongCloudManager.obtainImageMessage(
                    targetId.toString(),
                    imageContent.localUri.path ?: "",
                    content,
                    targetUserInfo,
                    Conversation.ConversationType.PRIVATE
                )
                BalanceUtils.saveBalance(sendMsgBean.beans)

                //添加TouchType参数
                val extraMap = HashMap<String, Any>()
                extraMap["touchType"] = "PrivateChat"
                extraMap["touchValue"] = SessionUtils.userId.toString()

                RongCloudManager.sendMessage(
                    picMessage, "[图片]", JsonUtil.serializeAsString(extraMap),
                    object : IRongCallback.ISendMessageCallback {
                        // The sent message is parsed with the placeholder's mUUID, so the result
                        // carries the same identifier as the placeholder.
                        override fun onSuccess(p0: Message) {
                            msgData.postValue(parseMsg(p0,imageMessage.mUUID))
                        }

                        // Marks the returned Rong message FAILED with type RONG_CLOUD, then posts
                        // it a second time.
                        override fun onError(p0: Message, p1: RongIMClient.ErrorCode) {
                            sendMessageFail(parseMsg(p0,imageMessage.mUUID), "RONG_CLOUD")
                            msgData.postValue(parseMsg(p0,imageMessage.mUUID))
                        }

                        override fun onAttached(p0: Message) {

                        }

                    }
                )
            }, error = {
                sendMsgFailInWeb(it)
                sendMessageFail(imageMessage, "WEB")
            })
        }
    }

 /**
  * Copies the server's fee, cash, ticket and tip fields into the target user, which then travels
  * with the outgoing image message. The returned msgId goes into RongCloudManager's shared user
  * info only when that object exists.
  */
 private   fun putValueToTargetUser(targetUserObj: TargetUserObj, result: SendMsgBean) {
        targetUserObj.apply {
            fee = result.consumeBeans
            presentCash = result.presentCash
            receivedCash = result.receivedCash
            useChatTicket = result.useChatTicket
            tipsInfo = result.tipsInfo
            expiredText = result.expiredText
            RongCloudManager.userInfoData?.msgId = result.msgId
        }
    }


    /**
     *从服务器请求未成功，发送的消息显示为发送失败
     */
   private fun sendMsgFailInWeb(t: Throwable) {
        // The throwable is always published first; only a ResponseError reaches the balance
        // dialog.
        sendMsgError.value = t
            if (t !is ResponseError) {
                ToastUtils.show( "网络不可用，发送失败")
            } else {
                AppHelper.showBalanceNotEnoughFragment(t)
                if(t.busiCode?.toInt() == 1001){
                    // For example, a busiMessage of "25" yields 25, while null or non-numeric text
                    // yields 0.
                    balanceNotEnoughFlag.value = t.busiMessage?.toLongOrNull() ?: 0
                }
            }
    }

    /**
     * @param type WEB-服务器
     * RONG_CLOUD-融云
     * 状态显示为发送失败
     * 存入类型
     * 更新扩展字段
     */
    fun sendMessageFail(msg: ChatParseMessage, type: String) {
        // The inner Message is changed in place, so the emitted ChatParseMessage carries the
        // FAILED status and the new extra.
        val message = msg.message
        message.sentStatus = Message.SentStatus.FAILED
        //添加扩展信息
        //添加App错误类型信息
        val extraMap = GlobalUtils.addExtra(message.extra, "MSG_FAIL_TYPE", type)
        val extra = JsonUtil.serializeAsString(extraMap)

        message.extra = extra
        // A positive messageId means the message is already stored locally, so only its extra is
        // updated; the placeholder with id 0 is inserted instead.
        if (msg.messageId>0) {
            RongCloudManager.updateMessageExtra(msg.messageId, extra)
        } else {
            insertErrorMessage(msg, extra)
        }
        msg.failType = type
        msgData.value = msg
    }

    /**
     * 将没有存入数据库的消息入库，更新扩展字段
     */
    private fun insertErrorMessage(msg: ChatParseMessage,extra: String) {
        val message = msg.message
        // Stores a FAILED outgoing copy with the current time as its sent time. The extra is not
        // an argument here, so it is written after the insert returns the new messageId.
        RongIMClient.getInstance().insertOutgoingMessage(
            message.conversationType,
            msg.targetId,
            Message.SentStatus.FAILED,
            message.content,
            System.currentTimeMillis(),
            object : RongIMClient.ResultCallback<Message?>() {
                override fun onSuccess(message: Message?) {
                    if (message != null) {
                        message.extra = extra
                        RongCloudManager.updateMessageExtra(message.messageId, extra)
                        logger(this, "假的错误消息存入成功 ${message.messageId}")
                    }

                }

                override fun onError(p0: RongIMClient.ErrorCode?) {
                    // A failed insert is only logged; the in-memory message still carries the
                    // FAILED status and the extra.
                    logger(this, "假的错误消息存入失败 $p0")
                }

            })
    }

    /**
     * Adds nothing beyond the base class cleanup.
     */
    override fun onCleared() {
        super.onCleared()
    }
}

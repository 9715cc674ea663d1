/*
 * Loads a private conversation's history from the RongIM client for a chat-history picker, drops
 * messages that aren't ordinary chat content, and publishes the rest through LiveData. It also
 * fetches the conversation's basic info from the social service and plays voice messages.
 * targetIdData must hold the peer id before either history loader runs. The first page fills
 * messageListData, and later pages replace changeMessageList and raise a flag LiveData for the UI.
 * Playback runs playAudio, then playOrDownloadHQVoiceMsg, then either downloadHQVoiceMsg or
 * playVoiceMessage, and reports stop and completion by message id.
 */
package com.bridedor.shiyu.viewmodel

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.ConversationBasicBean
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.msg.AudioPlayManagerRong
import com.bridedor.shiyu.manager.msg.IAudioPlayListener
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.RongMessageUtils
import io.rong.common.FileUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.HQVoiceMessage
import io.rong.message.VoiceMessage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseChatHistViewModel : BaseViewModel() {
    /**
     * Each history load sets this from the raw page size before filtering, so asking for 20 and
     * getting 13 sets it to true.
     */
    var noMoreState = false

    private val socialService: SocialService by lazy {
        Requests.create(SocialService::class.java)
    }

    val targetIdData: MutableLiveData<Long> by lazy { MutableLiveData() }

    val basicBean: MutableLiveData<ConversationBasicBean> by lazy { MutableLiveData() }

    val messageListData: MutableLiveData<List<ChatParseMessage>> by lazy { MutableLiveData() }

    val messageChangeState: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val messageTimeChangeState: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * A shared buffer that both loaders clear and refill on the main thread. The UI reads it after
     * messageChangeState or messageTimeChangeState fires, and each load replaces its contents
     * rather than appending.
     */
    var changeMessageList: MutableList<ChatParseMessage> = mutableListOf()

    val firstSuccessState: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val voiceMessageEndData: MutableLiveData<Int> by lazy { MutableLiveData() }
    val voiceMessageStopData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Starts as false, unlike the other LiveData fields here, which start with no value.
     */
    val checkAllStatus: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val checkKindType: MutableLiveData<String> by lazy { MutableLiveData() }


    /**
     * Non-positive ids are ignored. Otherwise the result of the chatBasic call is converted and
     * stored in basicBean.
     */
    fun chatBasic(targetId: Long) {
        logger("Private targetUserID = ${targetId}")
        if (targetId <= 0) {
            return
        }
        viewModelScope.launch {
            request {
                val bean =
                    socialService.chatBasic(FriendIdForm(targetId)).dataConvert<ConversationBasicBean>()
                basicBean.value = bean
            }
        }
    }

    /**
     * Loads pages of 20 messages older than oldestId, passing the default -1 straight through as
     * the starting id. The first call fills messageListData, and later calls go through
     * changeMessageList.
     */
    fun getMessageList(oldestId: Int = -1, first: Boolean = false) {
        val targetId = targetIdData.value ?: return
        RongIMClient.getInstance()
            .getHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                targetId.toString(),
                oldestId,
                20,
                object : RongIMClient.ResultCallback<List<Message>>() {
                    override fun onSuccess(p0: List<Message>?) {
                        // Conversion and filtering run on the Default dispatcher, off the client's
                        // callback thread.
                        viewModelScope.launch(Dispatchers.Default) {
                            val list = mutableListOf<ChatParseMessage>()
                            list.addAll(p0.orEmpty().map { RongMessageUtils.msg2BusinessMsg(it) })
                            list.removeAll {
                                removeCondition(it)
                            }
                            // The client returns history newest first, so reversing puts the page
                            // in chronological order.
                            list.reverse()
                            // The count uses the unfiltered page, so a full page of 20 with 5
                            // messages filtered out still does not mark the end.
                            noMoreState = (p0?.size ?: 0) < 20
                            // messageListData is set only while it has no value. After that, pages
                            // go to changeMessageList, and an empty later page posts no signal at
                            // all.
                            if (messageListData.value == null) {
                                messageListData.postValue(list)
                            } else {
                                // Switching to Main keeps the buffer mutation on the thread that
                                // reads it.
                                withContext(Dispatchers.Main) {
                                    changeMessageList.clear()
                                    if (list.isNotEmpty()) {
                                        changeMessageList.addAll(list)
                                        messageChangeState.postValue(false)
                                    }
                                }
                            }
                            // On the first load, a fate match for this target is deleted once the
                            // raw page holds any received message.
                            if (first) {
                                firstSuccessState.postValue(true)
                                if (HuanViewModelManager.fateMatchViewModel.fateMatch(targetId.toString())) {
                                    p0?.forEach {
                                        if (it.messageDirection == Message.MessageDirection.RECEIVE) {
                                            HuanViewModelManager.fateMatchViewModel.delFateMatch(
                                                targetId
                                            )
                                            // Ending the coroutine here means delFateMatch runs at
                                            // most once per load.
                                            return@launch
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Errors are ignored, so no LiveData changes and the UI gets no signal.
                    override fun onError(p0: RongIMClient.ErrorCode?) {
                    }

                })
    }

    /**
     * Same pipeline as getMessageList but with pages of 100. It acts only once messageListData
     * exists and never sets it, posting true when messages were found and false for an empty page.
     */
    fun getTimeMessageList(oldestId: Int = -1) {
        val targetId = targetIdData.value ?: return
        RongIMClient.getInstance()
            .getHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                targetId.toString(),
                oldestId,
                100,
                object : RongIMClient.ResultCallback<List<Message>>() {
                    override fun onSuccess(p0: List<Message>?) {
                        viewModelScope.launch(Dispatchers.Default) {
                            val list = mutableListOf<ChatParseMessage>()
                            list.addAll(p0.orEmpty().map { RongMessageUtils.msg2BusinessMsg(it) })
                            list.removeAll {
                                removeCondition(it)
                            }
                            list.reverse()
                            noMoreState = (p0?.size ?: 0) < 100
                            if (messageListData.value != null) {
                                withContext(Dispatchers.Main) {
                                    changeMessageList.clear()
                                    if (list.isNotEmpty()) {
                                        changeMessageList.addAll(list)
                                        messageTimeChangeState.postValue(true)
                                    } else {
                                        messageTimeChangeState.postValue(false)
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(p0: RongIMClient.ErrorCode?) {
                    }
                })
    }

    /**
     * Returns true for the listed non-chat types and for failed sends, and both loaders remove
     * those messages. Matching is exact and case-sensitive, which is why both "RedPacket" and
     * "Red_Packet" appear.
     */
    fun removeCondition(msg: ChatParseMessage) = msg.msgType == "ErrorMessage"
            || msg.msgType == "Tips"
            || msg.msgType == "Red_Packet"
            || msg.msgType == "SYSTEM_MESSAGE"
            || msg.msgType == "COLORFUL_SYSTEM_MESSAGE"
            || msg.msgType == "FRIEND_MESSAGE"
            || msg.msgType == "sendRoom"
            || msg.msgType == "PrivateChatRiskWarning"
            || msg.msgType == "MessageFee"
            || msg.msgType == "Initim_Attention"
            || msg.msgType == "SendFamilyRedPacket"
            || msg.msgType == "PostShare"
            || msg.msgType == "MessageInvite"
            || msg.msgType == "Alive"
            || msg.msgType == "FamilyInvite"
            || msg.msgType == "Welcome"
            || msg.msgType == "RedPacket"
            || msg.msgType == "JoinFamily"
            || msg.msgType == "Dynamic"
            || msg.msgType == "RecallMessage"
            || msg.sentStatus == Message.SentStatus.FAILED


    /**
     * Only HQVoiceMessage content is handled, and anything else returns at once. Any current
     * playback is stopped first, so tapping a different voice message switches to it.
     */
    fun playAudio(msg: Message) {
        val message = msg.content as? HQVoiceMessage ?: return
        if (AudioPlayManagerRong.getInstance().isPlaying) {
            val playingUri: Uri = AudioPlayManagerRong.getInstance().playingUri
            AudioPlayManagerRong.getInstance().stopPlay()
            // 如果是同一条消息，只进行停止操作
            if (playingUri == message.localPath) {
                return
            }
        }
        playOrDownloadHQVoiceMsg(message, msg)
    }

    /**
     * Decides between downloading and playing. Any exception is caught and printed, and then
     * neither happens.
     */
    private fun playOrDownloadHQVoiceMsg(
        content: HQVoiceMessage,
        msg: Message
    ) {
        try {
            // A null path or a path whose string is empty counts as not yet downloaded.
            var needDownload =
                content.localPath == null || TextUtils.isEmpty(content.localPath.toString())
            if (!needDownload) {
                // An empty cached file is discarded so that it gets downloaded again
                val path = content.localPath
                if (FileUtils.uriStartWithFile(path)) {
                    val localPath: String = path.toString().substring("file://".length)
                    val file = File(localPath)
                    if (file.exists() && file.length() == 0L) {
                        content.localPath = null
                    }
                }
                // Received messages are re-checked and downloaded when the path is null or empty
                // or no file exists at the URI. Sent messages need only a non-null path, so a sent
                // message whose file is gone goes straight to playback.
                needDownload =
                    if (msg.messageDirection == Message.MessageDirection.RECEIVE) content.localPath == null || TextUtils.isEmpty(
                        content.localPath.toString()
                    ) || !FileUtils.isFileExistsWithUri(
                        CommonInit.instance.context,
                        content.localPath
                    ) else content.localPath == null
            }
            if (needDownload) {
                downloadHQVoiceMsg(msg)
            } else {
                playVoiceMessage(msg)
            }
        } catch (e: java.lang.Exception) {
            // The exception is only printed, so the tap has no effect.
            e.printStackTrace()
        }
    }

    /**
     * On success, msg (the object passed in) is played, not the callback's message argument.
     * Progress, errors and cancellation are only logged.
     */
    private fun downloadHQVoiceMsg(msg: Message) {
        RongIMClient.getInstance()
            .downloadMediaMessage(
                msg,
                object : IRongCallback.IDownloadMediaMessageCallback {
                    override fun onSuccess(message: Message) {
                        logger("下载音效 onSuccess")
                        playVoiceMessage(msg)
                    }

                    override fun onProgress(message: Message, progress: Int) {
                        logger("下载音效 onProgress progress = $progress")
                    }

                    override fun onError(
                        message: Message,
                        code: RongIMClient.ErrorCode
                    ) {
                        logger("下载音效 onError code = $code")
                    }

                    override fun onCanceled(message: Message) {
                        logger("下载音效 onCanceled")
                    }
                })
    }

    /**
     * Reads localPath from HQVoiceMessage or uri from VoiceMessage. Other content types and null
     * paths return without playing.
     */
    private fun playVoiceMessage(message: Message) {
        val content: MessageContent = message.content
        val localPath: Uri? = if (content is HQVoiceMessage) {
            content.localPath
        } else if (content is VoiceMessage) {
            content.uri
        } else {
            null
        }
        localPath ?: return
        AudioPlayManagerRong.getInstance()
            .startPlay(
                CommonInit.instance.context,
                localPath,
                object : IAudioPlayListener {
                    // Marks the message as listened and saves that status with no callback.
                    // Messages without a received status, such as sent ones, are skipped.
                    override fun onStart(playUri: Uri) {
                        val receivedStatus = message.receivedStatus
                        if (null != receivedStatus) {
                            receivedStatus.setListened()
                            RongIMClient.getInstance()
                                .setMessageReceivedStatus(
                                    message.messageId,
                                    receivedStatus,
                                    null
                                )
                        }
                    }

                    // Stop and completion post the message id separately so the UI can reset the
                    // matching item. postValue is used because these callbacks may not arrive on
                    // the main thread.
                    override fun onStop(playUri: Uri) {
                        voiceMessageStopData.postValue(message.messageId)
                    }

                    override fun onComplete(playUri: Uri) {
                        voiceMessageEndData.postValue(message.messageId)
                    }
                })
    }
}

/*
 * Runs a family voice room. It keeps the mic seat list for the current family id and changes that
 * list from pushed room events and REST calls. It also drives the Agora RTC engine for joining,
 * roles, muting and background music. Server events come in through processors registered in
 * ready(), and engine callbacks arrive because init adds this object to AgoraManager's handler
 * list. Both paths edit currentMicUserList in place and publish changed seat indexes through
 * notifyTag. Assigning a new currentFamilyId tears down the old room before the id is stored, and
 * release() unregisters the engine handler.
 */
package com.bridedor.shiyu.viewmodel

import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.agora.handler.EventHandler
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.FamilyInfo
import com.bridedor.shiyu.bean.beans.FamilyLiveInfo
import com.bridedor.shiyu.bean.beans.FamilyLiveStartEvent
import com.bridedor.shiyu.bean.beans.FamilyLiveStartInfo
import com.bridedor.shiyu.bean.beans.FamilyLiveStopEvent
import com.bridedor.shiyu.bean.beans.FamilyLockMicEvent
import com.bridedor.shiyu.bean.beans.FamilyMember
import com.bridedor.shiyu.bean.beans.FamilyOffMicEvent
import com.bridedor.shiyu.bean.beans.FamilyOffMicInfo
import com.bridedor.shiyu.bean.table.LocalMusic
import com.bridedor.shiyu.database.HuanQueDatabase
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.net.ServiceCreator
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.ULog

import io.agora.rtc.IAudioEffectManager
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.models.ClientRoleOptions

import java.util.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * Implements EventHandler so RTC callbacks reach it. Of those overrides, only
 * onRemoteAudioStateChanged and onAudioVolumeIndication touch seats, and onAudioMixingStateChanged
 * drives the music state.
 */
class FamilyVoiceRoomViewModel : BaseViewModel(), EventHandler {

    companion object {
        /**
         * Seat count used when an event or live info gives a non-positive mic count. For example,
         * micCount 0 builds 8 empty seats and micCount 5 builds 5.
         */
        const val VOICE_ROOM_MAX_COUNT = 8
    }

    init {
        // Paired with removeHandler in release().
        AgoraManager.mHandler.addHandler(this)
    }

    /**
     * True only when the most recent currentFamilyId assignment changed the value. The setter
     * rewrites it on every assignment.
     */
    var familyIdChange = false

    /**
     * Room the seat list belongs to, where 0 means no room. Every event processor and most API
     * calls return early on it.
     */
    var currentFamilyId: Long = 0L
        set(value) {
            // 切换了房间，立刻重置数据
            familyIdChange = value != field
            if (familyIdChange) {
                // Runs while the field still holds the old id, so offMic's currentFamilyId guard
                // passes even when the new value is 0.
                if (isOnMic) {
                    // 下麦
                    offMic()
                }
                // Stops music, clears seats and flags, and leaves the channel if it was joined,
                // all before the new id is stored.
                resetData()
            }
            field = value
        }

    var currentFamilyInfo: FamilyInfo? = null

    /**
     * Until this is called, no pushed start, mic, lock or stop event reaches this view model.
     */
    fun ready(){
        registerMessage()
        logger(this, "聊天室语音房准备完成")
    }

    private fun registerMessage() {
        // Drops processors previously registered under this view model before the seven below are
        // added.
        MessageProcessor.removeProcessors(this)
        MessageProcessor.registerEventProcessor(this@FamilyVoiceRoomViewModel,
            object : MessageProcessor.StartAudioLivingProcessor {
                override fun process(data: FamilyLiveStartEvent) {
                    // Each processor first requires a set room that appears in the event's
                    // roomIds, so events for other rooms are ignored.
                    if (currentFamilyId != 0L && data.roomIds.contains(currentFamilyId)) {
                        // A start event during an active phone call is dropped entirely, so no
                        // seats are built and no channel is joined.
                        if (PhoneCallViewModel.isCallOnline()){
                            return
                        }
                        // Rebuilds the seat list from scratch with empty FamilyMember
                        // placeholders. For example, micCount 6 gives six seats, and 0 or below
                        // falls back to 8.
                        currentMicUserList.clear()
                        for (i in 0 until if (data.micCount > 0) data.micCount else VOICE_ROOM_MAX_COUNT) {
                            currentMicUserList.add(FamilyMember())
                        }
                        val onMicUser = FamilyMember()
                        onMicUser.userId = data.userId
                        onMicUser.nickname = data.nickname
                        onMicUser.headPic = data.headPic
                        onMicUser.headFrame = data.headFrame
                        onMicUser.micNo = data.micNo
                        onMicUser.sex = data.sex
                        // The starter is placed only if micNo fits the rebuilt list. With micNo 7
                        // and micCount 6, all seats stay empty and no micChange is sent.
                        if (data.micNo < currentMicUserList.size) {
                            currentMicUserList[data.micNo] = onMicUser
                            // 上麦通知
                            micChange.value = true to onMicUser
                        }

                        // 直播信息
                        familyLiveInfo.value = (familyLiveInfo.value ?: FamilyLiveInfo()).also {
                            // Reuses any existing FamilyLiveInfo so its other fields survive.
                            // Name, id and cover come from currentFamilyInfo, with empty or zero
                            // defaults when it is null.
                            it.showTitle = data.showTitle
                            it.actionType = data.actionType
                            it.micUserList = currentMicUserList
                            it.familyName = currentFamilyInfo?.familyName ?: ""
                            it.familyId = currentFamilyInfo?.familyId ?: 0

                            it.coverPic = currentFamilyInfo?.coverPic ?: ""
                        }
                        // -1 tells observers that the whole seat list changed rather than a single
                        // seat.
                        notifyTag.value = -1
                        // 开始直播 加入channel
                        joinChannel()
                    }
                }
            })

        MessageProcessor.registerEventProcessor(this@FamilyVoiceRoomViewModel, object :
            MessageProcessor.OnMicProcessor {
            override fun process(data: FamilyMember) {
                if (currentFamilyId != 0L && data.roomIds.contains(currentFamilyId)) {
                    // The pushed FamilyMember object itself becomes the seat. Later in-place edits
                    // to mute, speak or lock therefore land on that object.
                    if (data.micNo < currentMicUserList.size) {
                        currentMicUserList[data.micNo] = data
                        notifyTag.value = data.micNo
                        // 上麦通知
                        micChange.value = true to data
                    }
                }
            }
        })

        MessageProcessor.registerEventProcessor(
            this@FamilyVoiceRoomViewModel,
            object : MessageProcessor.OffMicProcessor {
                override fun process(data: FamilyOffMicEvent) {
                    if (currentFamilyId != 0L && data.roomIds.contains(currentFamilyId)) {
                        // The seat is located by the user's id. A user found on no seat ends
                        // processing.
                        val offUser = findUser(data.userId) ?: return
                        val offUserIndex = currentMicUserList.indexOf(offUser)
                        if (offUserIndex < currentMicUserList.size) {
                            // 清空麦位
                            currentMicUserList[offUserIndex] = FamilyMember()
                            // Observers get the seat index for redrawing and, through micChange,
                            // the member who left.
                            notifyTag.value = offUserIndex
                            // 下麦通知
                            micChange.value = false to offUser
                        }
                    }
                }
            })

        MessageProcessor.registerEventProcessor(
            this@FamilyVoiceRoomViewModel,
            object : MessageProcessor.KickMicProcessor {
                override fun process(data: FamilyOffMicEvent) {
                    if (currentFamilyId != 0L && data.roomIds.contains(currentFamilyId)) {
                        val offUser = findUser(data.userId) ?: return
                        val offUserIndex = currentMicUserList.indexOf(offUser)
                        if (offUserIndex < currentMicUserList.size) {
                            // 清空麦位
                            currentMicUserList[offUserIndex] = FamilyMember()
                            notifyTag.value = offUserIndex
                            // 下麦通知
                            micChange.value = false to offUser
                        }
                        // Only the kicked user's own client drops to audience and stops its music.
                        // Other clients just clear the seat.
                        if (data.userId == SessionUtils.getUserId()) {
                            // 被抱下麦
                            ToastUtils.show("你已被抱下麦")
                            // Cleared before setupRole, because setupRole reads isOnMic to pick
                            // role 2 (audience).
                            isOnMic = false
                            setupRole()
                            resetMusicData()
                        }
                    }
                }
            })

        MessageProcessor.registerEventProcessor(
            this@FamilyVoiceRoomViewModel,
            object : MessageProcessor.StopAudioLivingProcessor {
                override fun process(data: FamilyLiveStopEvent) {
                    // A stop event runs the full resetData: seats cleared, music stopped, channel
                    // left and live info posted as null.
                    if (currentFamilyId != 0L && data.roomIds.contains(currentFamilyId)) {
                        // 聊天室通知 停止直播
                        resetData()
                    }
                }
            })

        MessageProcessor.registerEventProcessor(this@FamilyVoiceRoomViewModel, object : MessageProcessor.UnLockMicProcessor {
            override fun process(data: FamilyLockMicEvent) {
                if (currentFamilyId != 0L && data.roomIds.contains(currentFamilyId)) {
                    if (data.micNo < currentMicUserList.size) {
                        // The lock flag is edited on the seat object in place, so an occupant
                        // stays on a locked seat. lockMic and unLockMic change nothing locally, so
                        // these events are what update the UI.
                        currentMicUserList[data.micNo].lock = false
                        notifyTag.value = data.micNo
                    }
                }
            }
        })
        MessageProcessor.registerEventProcessor(this@FamilyVoiceRoomViewModel, object : MessageProcessor.LockMicProcessor {
            override fun process(data: FamilyLockMicEvent) {
                if (currentFamilyId != 0L && data.roomIds.contains(currentFamilyId)) {
                    if (data.micNo < currentMicUserList.size) {
                        // Same in-place edit as unlock, with lock set to true.
                        currentMicUserList[data.micNo].lock = true
                        notifyTag.value = data.micNo
                    }
                }
            }
        })
    }

    /**
     * Lazily created network service shared by every request below.
     */
    internal val socialService by lazy { ServiceCreator.create<SocialService>() }

    val familyLiveInfo by lazy { MutableLiveData<FamilyLiveInfo>() }

    /**
     * Each result LiveData is handed to checkCode with its response. It receives the success value
     * only when that check passes.
     */
    val voiceRoomStartResult by lazy { MutableLiveData<ReactiveData<FamilyLiveStartInfo>>() }
    val onMicResult by lazy { MutableLiveData<ReactiveData<Boolean>>() }
    val offMicResult by lazy { MutableLiveData<ReactiveData<FamilyOffMicInfo>>() }
    val kickMicResult by lazy { MutableLiveData<ReactiveData<VoidResult>>() }
    val onStopResult by lazy { MutableLiveData<ReactiveData<VoidResult>>() }
    /**
     * Index of the seat whose view needs refreshing. -1 stands for the whole list.
     */
    val notifyTag by lazy { MutableLiveData<Int>() }
    /**
     * first is true when a user goes on mic and false when they leave. resetData posts null.
     */
    val micChange by lazy { MutableLiveData<Pair<Boolean, FamilyMember>>() }

    /**
     * Local microphone mute state, set by closeVoiceMic and openVoiceMic and cleared by resetData.
     */
    var isMute = false

    /**
     * 是否已上麦
     */
    var isOnMic = false

    /**
     * Set once joinChannel passes its guards, even if the engine then rejects the join, so
     * resetData still calls leaveChannel. dealWithLeaveChatRoom reads it to decide whether to keep
     * the room id.
     */
    private var joinChannel = false

    /**
     * Seat list indexed by mic number. Engine callbacks and event processors edit its entries in
     * place.
     */
    var currentMicUserList: MutableList<FamilyMember> = mutableListOf()

    val logger: Logger = ULog.getLogger("VoiceRoomViewModel")

    fun queryFamilyLiveInfo() {
        // Skipped during a phone call and when no room is set, since a live room leads to
        // joinChannel.
        if (PhoneCallViewModel.isCallOnline()){
            return
        }
        if (currentFamilyId <= 0) {
            return
        }
        viewModelScope.launch {
            request({
                val result = socialService.queryFamilyLiveInfo()
                val data = result.data ?: return@request
                // Published only after the family id check, so info for a different room never
                // reaches observers.
                if (data.familyId != currentFamilyId) {
                    logger.info("当前已经在房间内")
                    return@request
                }
                // Published before the status check. For a room that is not live, observers first
                // get this info and then the null that resetData posts.
                familyLiveInfo.value = data
                // 设置播放模式 1 不混音
                onlyMusic = data.playType == 1
                playMusicMode = data.playMusicType

                logger.info("当前房间信息 ${data}")
                // Status 1 rebuilds micMode seats, filled in list order rather than by micNo. For
                // example, micMode 6 with three users gives those users seats 0–2 plus three empty
                // seats, and 0 or below falls back to 8.
                if (data.status == 1) {
                    familyLiveInfo.value = data
                    currentMicUserList.clear()
                    for (i in 0 until if (data.micMode > 0) data.micMode else VOICE_ROOM_MAX_COUNT) {
                        if (data.micUserList.size > i) {
                            currentMicUserList.add(data.micUserList[i])
                        } else {
                            currentMicUserList.add(FamilyMember())
                        }
                    }

                    joinChannel()
                } else {
                    // 未开播
                    resetData()
                }
            }, {
                // Failures are only printed, and no LiveData is updated.
                it.printStackTrace()
            })
        }
    }

    /**
     * 开始语音房直播
     */
    fun familyCreateLiveRoom(title: String, themeType: String, micCount: Int) {
        // Refused with a toast during a phone call. A missing room id returns silently.
        if (PhoneCallViewModel.isCallOnline()){
            ToastUtils.show("当前正在通话 请稍后")
            return
        }
        if (currentFamilyId <= 0) {
            return
        }
        viewModelScope.launch {
            request({
                val result = socialService.familyCreateLiveRoom(title, themeType, micCount)
                // Only the start result is delivered here. Seats and the channel are set up in the
                // StartAudioLiving processor.
                if (checkCode(result, voiceRoomStartResult)) {
                    voiceRoomStartResult.value = ReactiveData(NetStateType.SUCCESS, result.data)
                }
            }, ::onError)
        }
    }

    /**
     * 麦位上麦
     */
    fun onMic(micNo: Int? = null, onType: String? = null) {
        // The guard looks for the session user id in the seat list rather than reading isOnMic.
        // onMic does not check currentFamilyId.
        if (checkMySelfIsOnMic()) {
            ToastUtils.show("你已经在麦上了")
            return
        }
        viewModelScope.launch {
            request({
                val result = socialService.onMic(micNo, onType)
                // isOnMic is set before setupRole so that role 1 (broadcaster) is chosen. The seat
                // list is not changed here.
                if (checkCode(result, onMicResult)) {
                    isOnMic = true
                    // 设置角色
                    setupRole()
                    onMicResult.value = ReactiveData(isOnMic)
                }
            }, ::onError)
        }
    }

    private fun checkMySelfIsOnMic(): Boolean {
        return currentMicUserList.any { it.userId == (SessionUtils.getUserId()) }
    }

    /**
     * 麦位下麦
     */
    fun offMic(micNo: Int? = null) {
        if (currentFamilyId <= 0) {
            return
        }
        // NonCancellable replaces the scope's job, so the off-mic request still runs after
        // viewModelScope has been cancelled, as when release() from onCleared clears the room id.
        viewModelScope.launch(NonCancellable) {
            request({
                val result = socialService.offMic(micNo)
                if (checkCode(result, offMicResult)) {
                    // stopAudioMixing calls the engine only while isMusic is still true.
                    isOnMic = false
                    // 已经下麦 停止播放音乐
                    stopAudioMixing()
                    offMicResult.value = ReactiveData(NetStateType.SUCCESS, result.data)
                }
            }, ::onError)
        }
    }

    /**
     * 踢麦 管理员操作
     */
    fun kickMic(userId: Long) {
        if (currentFamilyId <= 0) {
            logger.info("当前不存在语音房")
            return
        }
        viewModelScope.launch {
            request({
                val result = socialService.kickMic(userId)
                // No local seat change happens here. Seats change only through the KickMic event
                // processor.
                if (checkCode(result, kickMicResult)) {
                    // 数据不需要本地对更新
                    kickMicResult.value = ReactiveData()
                }
            }, ::onError)
        }
    }

    /**
     * 请上麦 管理员操作
     */
    fun inviteMic(userId: Long) {
        if (currentFamilyId <= 0) {
            logger.info("当前不存在语音房")
            return
        }
        viewModelScope.launch {
            request({
                val result = socialService.inviteMic(userId)
                if (checkCode(result)) {
                    ToastUtils.show("已请求上麦")
                    // 数据不需要本地对更新
                }
            }, {
                // Failures only show a toast, unlike the ::onError handler used by onMic, offMic
                // and kickMic.
                ToastUtils.show("请求上麦失败")
            })
        }
    }

    /**
     * 锁麦
     */
    fun lockMic(micNo: Int) {
        if (currentFamilyId <= 0) {
            logger.info("当前不存在语音房")
            return
        }
        // The result is only checked. The seat's lock state changes locally through
        // LockMicProcessor.
        viewModelScope.launch {
            request({
                // 数据不需要本地对更新
                checkCode(socialService.lockMic(micNo))
            }, {
                ToastUtils.show("锁麦失败")
            })
        }
    }

    /**
     * 解锁麦位
     */
    fun unLockMic(micNo: Int) {
        if (currentFamilyId <= 0) {
            logger.info("当前不存在语音房")
            return
        }
        // As with lockMic, the seat changes locally only through UnLockMicProcessor.
        viewModelScope.launch {
            request({
                // 数据不需要本地对更新
                checkCode(socialService.unLockMic(micNo))
            }, {
                ToastUtils.show("解锁麦位失败")
            })
        }
    }

    /**
     * 关闭语音房间
     */
    fun closeVoiceRoom() {
        // Unlike the other room calls, it does not check currentFamilyId. Local state is reset by
        // StopAudioLivingProcessor, not here.
        viewModelScope.launch {
            request({
                // 数据不需要本地对更新
                checkCode(socialService.closeVoiceRoom())
            }, {
                ToastUtils.show("关闭语音房间失败")
            })
        }
    }


    private fun setupChannelParams() {
        // Called by joinChannel before every join attempt, so audio and volume indication are on
        // before the channel is entered. onAudioVolumeIndication depends on the latter.
        AgoraManager.mRtcEngine.enableAudio()
        // 每500ms回调一次音量大小 true=>开启语音检测能力
        AgoraManager.mRtcEngine.enableAudioVolumeIndication(500, 3, true)

        AgoraManager.mRtcEngine.setAudioProfile(3, 3)
    }


    /**
     * 切换角色
     */
    internal fun setupRole() {
        // 创建 ClientRoleOptions 对象，将角色设置方案选项添加到 ClientRoleOptions 类中
        val clientRoleOptions = ClientRoleOptions()
        // 设置观众端延时等级
        clientRoleOptions.audienceLatencyLevel = 2

        // 设置角色 1 主播 2 观众
        if (isOnMic) {
            // Called after onMic succeeds, after a self kick, and after a successful join. Because
            // it reads isOnMic, callers must set that flag first.
            AgoraManager.mRtcEngine.setClientRole(1, clientRoleOptions)
        } else {
            AgoraManager.mRtcEngine.setClientRole(2, clientRoleOptions)
        }
    }

    /**
     * Channel token. While it is empty joinChannel does nothing, so it must be set before a start
     * event or live info query can join.
     */
    var currentToken: String = ""

    /**
     * 加入channel
     */
    internal fun joinChannel() {
        if (currentToken.isEmpty()){
            return
        }
        if (PhoneCallViewModel.isCallOnline()){
            return
        }
        joinChannel = true
        // 1.设置参数
        setupChannelParams()

        // 2.加入channel
        val joinResult = AgoraManager.mRtcEngine.joinChannel(currentToken, currentFamilyId.toString(), null,
            SessionUtils.getUserId().toInt())

        logger.info("$this joinResult = $joinResult")

        // The channel name is the room id as text and the uid is the session user id converted to
        // Int. The role is set only when the engine returns 0.
        if (joinResult == 0) {
            setupRole()
        }
    }

    private fun leaveChannel() {
        // Called only from resetData, which then clears joinChannel.
        AgoraManager.mRtcEngine.leaveChannel()
    }

    /**
     * 个人关闭麦克风
     */
    fun closeVoiceMic() {
        // Mutes the local stream, reports it to the server, then marks the own seat muted and not
        // speaking. Without an own seat it stops after the toast.
        isMute = true
        AgoraManager.mRtcEngine.muteLocalAudioStream(isMute)
        requestMarkMute(isMute)
        ToastUtils.show("麦克风已关闭")
        val member = findUser(SessionUtils.getUserId()) ?: return
        member.mute = isMute
        member.speak = false
        val index = currentMicUserList.indexOf(member)
        notifyTag.postValue(index)
    }

    /**
     * 个人打开麦克风
     */
    fun openVoiceMic() {
        // Mirror of closeVoiceMic, except speak is left for onAudioVolumeIndication to set.
        isMute = false
        AgoraManager.mRtcEngine.muteLocalAudioStream(isMute)
        requestMarkMute(isMute)
        ToastUtils.show("麦克风已打开")
        val member = findUser(SessionUtils.getUserId()) ?: return
        member.mute = isMute
        val index = currentMicUserList.indexOf(member)
        notifyTag.postValue(index)
    }

    /**
     * 切换推流 混音 单独音乐 true 单独音乐
     */
    fun switchMusicPublishMode(): Boolean {
        // A playing track restarts at its last polled position so the new publish mode applies. A
        // paused one is flagged so resumeAudioMixing restarts it instead of resuming. Returns the
        // new mode, where true means music only.
        onlyMusic = !onlyMusic
        currentPlayMusic.value?.let {
            if (playMusicState.value == true) {
                playMusic(it, currentMusicPosition.value ?: 0)
            } else {
                resumeShouldReloadTag = true
            }
        }
        return onlyMusic
    }

    /**
     * 关闭其他人的声音
     */
    fun closeOthersVoice() {
        // Remote streams are muted at the engine, and every seat except the session user's is
        // flagged muteOther.
        AgoraManager.mRtcEngine.muteAllRemoteAudioStreams(true)
        ToastUtils.show("已开启静音")
        isMuteOther.value = true
        currentMicUserList.forEach {
            if (it.userId != (SessionUtils.getUserId())) {
                it.muteOther = true
            }
        }
        notifyTag.value = -1
    }

    /**
     * 打开其他人的声音
     */
    fun openOthersVoice() {
        // Clears muteOther on every seat, including the own seat that closeOthersVoice never set.
        AgoraManager.mRtcEngine.muteAllRemoteAudioStreams(false)
        ToastUtils.show("已关闭静音")
        isMuteOther.value = false
        currentMicUserList.forEach {
            it.muteOther = false
        }
        notifyTag.value = -1
    }

    /** 请求异常：提示出错原因 */
    private fun onError(e: Throwable) {
        // Falls back to a generic network message when the exception has none.
        ToastUtils.show(e.message ?: "网络异常，请稍后再试")
    }

    private fun requestMarkMute(mute: Boolean) {
        // Reports the mute state as the string Mute or UnMute, with no error handler passed.
        viewModelScope.launch { request({ socialService.markMute(if (mute) "Mute" else "UnMute") }) }
    }

    private fun findUser(userId: Long): FamilyMember? {
        // Returns the first seat whose userId matches, or null.
        return currentMicUserList.find { it.userId == userId }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        // Ignored when no room is set. Only reasons 5 and 6 change a seat, and others are only
        // logged.
        if (currentFamilyId == 0L) {
            return
        }
        logger.info("onRemoteAudioStateChanged stats uid=$uid state=$state reason=$reason ")
        when (reason) {
            6 -> {
                // 远端取消静音
                findUser(uid.toLong())?.let {
                    // Posts only when the flag actually flips, so repeated callbacks cause no
                    // redraw.
                    if (it.mute) {
                        it.mute = false
                        val index = currentMicUserList.indexOf(it)
                        notifyTag.postValue(index)
                    }
                }
            }
            5 -> {
                // 远端静音
                findUser(uid.toLong())?.let {
                    if (!it.mute) {
                        // Muting also clears speak so the seat stops showing as speaking.
                        it.mute = true
                        it.speak = false
                        val index = currentMicUserList.indexOf(it)
                        notifyTag.postValue(index)
                    }
                }
            }
        }
    }

    override fun onAudioVolumeIndication(audioVolumeInfos: Array<out IRtcEngineEventHandler.AudioVolumeInfo>,
                                         totalVolume: Int) {
        // 在channel 内
        if (currentFamilyId == 0L) {
            return
        }

        if (audioVolumeInfos.isEmpty()) {
            return
        }

        // 设置说话状态 uid 为 0 表示自己
        audioVolumeInfos.forEach {
            // uid 0 is mapped to the session user id. Volume above 20 counts as speaking: 35 sets
            // speak, 10 clears it, and only flips post a seat index.
            findUser(if (it.uid == 0) SessionUtils.getUserId() else it.uid.toLong())?.let { user ->
                val speaking = it.volume > 20
                if (user.speak != speaking) {
                    user.speak = speaking
                    val index = currentMicUserList.indexOf(user)
                    notifyTag.postValue(index)
                }
            }
        }
    }

    /**
     * The remaining engine callbacks only log or are empty, and none touch the seat list.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        logger.info("onUserJoined uid=$uid elapsed=$elapsed")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        logger.info("onUserOffline uid=$uid reason=$reason")
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        logger.info("加入channel成功 channel = $channel,uid = $uid")
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
        logger.info("onLeaveChannel channel success")
    }

    override fun onError(err: Int) {
        logger.info("onError err=$err")
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult) {
    }

    override fun onLastmileQuality(quality: Int) {
    }

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats) {
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats) {
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {
    }

    override fun onRequestToken() {
    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats) {
    }

    override fun onAudioRouteChanged(routing: Int) {
    }

    override fun onConnectionLost() {
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
    }

    /*******************************音效处理 START********************************/
    private var audioEffectManager: IAudioEffectManager = AgoraManager.mRtcEngine.audioEffectManager
    /**
     * True after closeOthersVoice, false after openOthersVoice, and null after resetData.
     */
    val isMuteOther: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    /**
     * Set from playType in queryFamilyLiveInfo and toggled by switchMusicPublishMode. playMusic
     * passes it as the engine's replace argument.
     */
    var onlyMusic: Boolean = false  // true 单独音乐 false 混音
    /**
     * Cycled by changeMode. playMusic reads it for the loop count and nextMusic for the advance
     * rule.
     */
    var playMusicMode = 0 // 0 1 2 :  列表 单曲 随机

    // 本地音乐列表
    val musicList: LiveData<List<LocalMusic>> by lazy {
        // Created on first access. nextMusic returns early while its value is still null.
        logger.info("开始获取数据库列表")
        HuanQueDatabase.instance.localMusicDao().queryLocalMusics()
    }

    // 当前播放的音乐
    val currentPlayMusic by lazy { MutableLiveData<LocalMusic>() }

    // 播放状态 默认不播放
    val playMusicState by lazy { MutableLiveData(false) }

    // 当前音乐总时长
    val currentMusicTotalDuration by lazy { MutableLiveData<Int>() }

    // 当前位置
    val currentMusicPosition by lazy { MutableLiveData<Int>() }

    /**
     * Handler() binds to the looper of the thread that constructs this view model. It runs the
     * progress polling loop.
     */
    private val mProgressUpdateHandler = Handler()
    private val mProgressUpdateRunnable: Runnable by lazy {
        Runnable {
            // The loop reschedules itself only while isMusic is true, so it ends on its own once
            // mixing stops or fails.
            if (isMusic) {  // 检查音频混音是否正在播放
                currentMusicPosition.postValue(audioMixingCurrentPosition)
                // 若正在播放混音， 继续安排下一个进度更新
                mProgressUpdateHandler.postDelayed(mProgressUpdateRunnable, mProgressUpdateInterval)
            }
        }
    }
    /**
     * Polling period for the progress loop, in milliseconds.
     */
    private val mProgressUpdateInterval: Long = 500L

    fun playMusic(music: LocalMusic, startPos: Int = 0) {
        currentPlayMusic.postValue(music)
        // 0 1 2 :  列表 单曲 随机
        val cycle = onlyMusic
        // List and random modes play a track once, so the finished state (713/723) advances
        // through nextMusic. Single mode and unknown modes pass -1.
        val cycleCount = when (playMusicMode) {
            0 -> 1
            1 -> -1
            2 -> 1
            else -> -1
        }
        // onlyMusic becomes the replace argument: true publishes the music alone, and false mixes
        // it with the microphone.
        startAudioMixing(music.path, cycle, cycleCount, startPos)
    }

    /**
     * 下一首 true 下一首
     */
    fun nextMusic(auto: Boolean, order: Boolean) {
        // Does nothing until the music list LiveData holds a value.
        val list = musicList.value ?: return

        when (playMusicMode) {
            // With four songs and the current one at index 3, order true wraps to 0. From index 0,
            // order false wraps to 3. With no current song the base index is 0, so order true
            // picks index 1. On an empty list getOrNull gives null and nothing plays.
            0 -> {

                // 列表
                val playIndex = if (currentPlayMusic.value != null) {
                    // 循环播放
                    list.indexOf(currentPlayMusic.value!!)
                } else {
                    0
                }

                val nextIndex = if (order) {
                    val next = playIndex + 1
                    if (next >= list.size) {
                        0
                    } else next
                } else {
                    val next = playIndex - 1
                    if (next < 0) {
                        list.size - 1
                    } else next
                }
                list.getOrNull(nextIndex)?.let {
                    playMusic(it)
                }
            }
            1 -> {
                // 单曲 自动切换时 不切换
                if (!auto) {
                    val playIndex = if (currentPlayMusic.value != null) {
                        // 循环播放
                        list.indexOf(currentPlayMusic.value!!)
                    } else {
                        0
                    }
                    val nextIndex = if (order) {
                        val next = playIndex + 1
                        if (next >= list.size) {
                            0
                        } else next
                    } else {
                        val next = playIndex - 1
                        if (next < 0) {
                            list.size - 1
                        } else next
                    }
                    list.getOrNull(nextIndex)?.let {
                        playMusic(it)
                    }
                } else {
                    logger.info("单曲模式 自动切换时 不切换")
                }

            }
            2 -> {
                // 随机 排除当前播放的音乐
                val others = list.filter { it.path != currentPlayMusic.value?.path }
                others.randomOrNull()?.let {
                    playMusic(it)
                }
            }
        }
    }


    fun changeMode(): Int {
        // Cycles 0 → 1 → 2 → 0, so 2 becomes 3 and wraps to 0. The current track keeps its loop
        // count until playMusic runs again.
        playMusicMode++
        if (playMusicMode > 2) {
            playMusicMode = 0
        }
        when (playMusicMode) {
            0 -> ToastUtils.show("列表循转")
            1 -> ToastUtils.show("单曲循环")
            2 -> ToastUtils.show("随机播放")
        }
        return playMusicMode
    }

    fun switchPlayState() {
        // Pauses while playing. Otherwise it resumes paused mixing (isMusic stays true after a
        // pause) or, when nothing is mixing, starts the next track in order.
        if (playMusicState.value == true) {
            pauseAudioMixing()
        } else {
            // 混音状态下 恢复混音
            if (isMusic) {
                resumeAudioMixing()
            } else {
                nextMusic(false, true)
            }
        }
    }

    /**
     * 开始播放
     */
    private fun startAudioMixing(musicPath: String?, replace: Boolean = false, cycleCount: Int = -1, startPos: Int = 0) {
        // loopback is always false. Only a return of 0 reports Play to the server.
        val state = AgoraManager.mRtcEngine.startAudioMixing(musicPath, false, replace, cycleCount, startPos)
        // 发送播放通知
        if (state == 0) {
            // 音频混音正常播放
            markMusic("Play")
        }
    }

    /**
     * 停止播放
     */
    fun stopAudioMixing() {
        // Does nothing when no mixing is active.
        if (isMusic) {
            AgoraManager.mRtcEngine.stopAudioMixing()
        }
    }

    private fun pauseAudioMixing() {
        AgoraManager.mRtcEngine.pauseAudioMixing()
    }

    /**
     * Set when the publish mode changes while paused, and consumed by the next resumeAudioMixing.
     */
    private var resumeShouldReloadTag = false

    private fun resumeAudioMixing() {
        // 当音效模式发生改变时 刷新加载数据
        if (resumeShouldReloadTag) {
            // Cleared before replaying, so the flag's restart happens only once.
            resumeShouldReloadTag = false
            currentPlayMusic.value?.let {
                playMusic(it, currentMusicPosition.value ?: 0)
            }
        } else {
            AgoraManager.mRtcEngine.resumeAudioMixing()
        }
    }

    /**
     * 调节混音音量
     */
    fun adjustAudioMixingVolume(volume: Int) {
        AgoraManager.mRtcEngine.adjustAudioMixingVolume(volume)
    }

    /**
     * 混音音量
     */
    fun getAudioMixingVolume(): Int {
        return AgoraManager.mRtcEngine.audioMixingPublishVolume
    }

    /**
     * 获取音频文件总时长
     */
    private fun getAudioMixingDuration(path: String): Int {
        return AgoraManager.mRtcEngine.audioMixingDuration
    }

    /**
     * 获取音频文件当前播放位置
     */
    private val audioMixingCurrentPosition: Int
        get() = if (isMusic) AgoraManager.mRtcEngine.audioMixingCurrentPosition else -1


    // 是否正在播放混音
    var isMusic: Boolean = false

    /**
     * 设置音频文件的播放进度
     */
    fun setAudioMixingPosition(pos: Int) {
        // After the seek, pending progress posts are dropped and polling restarts 600 ms later.
        AgoraManager.mRtcEngine.setAudioMixingPosition(pos)
        // 播放进度监听
        mProgressUpdateHandler.removeCallbacksAndMessages(null)
        mProgressUpdateHandler.postDelayed(mProgressUpdateRunnable, 600)
    }

    override fun onAudioMixingStateChanged(state: Int, reason: Int) {
        super.onAudioMixingStateChanged(state, reason)
        logger.info("onAudioMixingStateChanged state=$state  reason=$reason")
        when (state) {
            // Pending progress posts are cleared before the loop starts so only one loop runs.
            // Without a current track or path, only isMusic changes. Play is reported again only
            // for reason 726, because a fresh start already reported it in startAudioMixing.
            710 -> {
                isMusic = true
                // 播放中
                // 开始播放 更新总时长
                currentPlayMusic.value?.let {
                    val path = it.path ?: return@let
                    currentMusicTotalDuration.postValue(getAudioMixingDuration(path))
                    // 设置播放进度
                    mProgressUpdateHandler.removeCallbacksAndMessages(null)
                    mProgressUpdateHandler.post(mProgressUpdateRunnable)
                    playMusicState.postValue(true)

                    // 726 用户恢复播放
                    if (reason == 726) {
                        // 发送播放通知
                        markMusic("Play")
                    }
                }

            }
            // Pausing leaves isMusic true, which switchPlayState uses to resume rather than start
            // another track.
            711 -> {
                // 暂停播放
                playMusicState.postValue(false)
                // 发送播放通知
                markMusic("Pause")
            }
            713 -> {
                isMusic = false
                // 播放结束
                when (reason) {
                    // Advances automatically, which single-track mode ignores.
                    723 -> {
                        // 全部循环播放完成
                        nextMusic(true, true)
                    }
                    724 -> {
                        // 手动操作
                        playMusicState.postValue(false)
                        // 发送播放结束通知
                        markMusic("End")
                    }
                }
            }
            // Clears the play state without notifying the server.
            714 -> {
                isMusic = false
                // 播放出错
                playMusicState.postValue(false)
            }
        }
    }

    fun addMusics(list: ArrayList<LocalMusic>) {
        // Database writes run on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) { HuanQueDatabase.instance.localMusicDao().insert(list) }
    }

    fun deleteMusic(music: LocalMusic) {
        viewModelScope.launch(Dispatchers.IO) {
            HuanQueDatabase.instance.localMusicDao().removeSingleLocalMusic(music.mineUserId, music.path)
        }
    }

    /*************************************MUSIC**********************************************/

    private fun markMusic(state: String) {
        viewModelScope.launch {
            // Reports Play, Pause or End to the server, with no error handler passed.
            request({ socialService.markMusic(state) })
        }
    }


    internal fun resetMusicData() {
        // Used by resetData and by the self-kick branch. Mixing is stopped while isMusic is still
        // set.
        stopAudioMixing()
        currentPlayMusic.postValue(null)
        currentMusicPosition.postValue(null)
        currentMusicTotalDuration.postValue(null)
    }
    /*******************************音效处理 END********************************/


    override fun onCleared() {
        super.onCleared()
        // release() sets currentFamilyId to 0. If a room was set, the setter then sends offMic
        // while on mic and resets the room.
        release()
    }

    private fun resetData() {
        // Music is stopped before the flags are cleared. The channel is left only when this view
        // model joined it.
        resetMusicData()
        currentMicUserList.clear()
        isMute = false
        isOnMic = false
        isMuteOther.postValue(null)
        if (joinChannel) {
            leaveChannel()
            joinChannel = false
        }
        micChange.postValue(null)
        familyLiveInfo.postValue(null)
    }


    fun dealWithLeaveChatRoom() {
        // The room id is cleared only when no voice channel was joined, so joined audio keeps
        // running after the chat room closes.
        if (!joinChannel) {
            currentFamilyId = 0
        }
    }

    fun quit() {
        // Through the setter, clearing a set room id sends offMic while on mic and resets the
        // room.
        currentFamilyId = 0
    }

    fun release() {
        // Clears the room first, then stops engine callbacks and pending progress polls.
        currentFamilyId = 0
        AgoraManager.mHandler.removeHandler(this)
        mProgressUpdateHandler.removeCallbacksAndMessages(null)
    }


}

/*
 * Runs one-to-one voice and video calls. Call records come from the server or arrive as pushed
 * events; they become LiveData states for the call screen, and the RTC channel is joined and left
 * through AgoraManager. Pushed events are handled by processors that ready() registers. Each
 * terminal processor checks callId and the waitingClose flag, so only the first ending event for
 * the current call takes effect. Local actions (accept, refuse, cancel, hang up) call
 * SocialService, post a simulated chat record and then end the call through setVoiceFinish, which
 * resets the shared state. RTC callbacks come in through EventHandler, and the ones that act
 * ignore events once callId is back to 0.
 */
package com.bridedor.shiyu.viewmodel

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.agora.checkFrame.UploadFrameManager
import com.bridedor.shiyu.agora.handler.EventHandler
import com.bridedor.shiyu.bean.ChatMessageBean
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.StyleParam
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.AgoraVideoInfo
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.NetCallAcceptBean
import com.bridedor.shiyu.bean.beans.NetCallBalanceRemindBean
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.bean.beans.NetCallDeductBeansDetail
import com.bridedor.shiyu.bean.beans.NetCallHangUpBean
import com.bridedor.shiyu.bean.beans.NetCallReceiveBean
import com.bridedor.shiyu.bean.beans.RealNameInCallInfo
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.beans.VideoMatchSuccessBean
import com.bridedor.shiyu.bean.beans.VipTouchParams
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.CallChangeListener
import com.bridedor.shiyu.manager.GlobalDataPool
import com.bridedor.shiyu.manager.GlobalDialogManager
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.manager.VoiceFloatingManager
import com.bridedor.shiyu.manager.VoiceManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.net.services.CommonService
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.removeScope
import com.bridedor.shiyu.suger.reportClick
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.suger.whatEver
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.ULog
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imlib.model.Conversation

import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.bridedor.shiyu.viewmodel.acceptMatchVoice as fateAcceptMatch

/**
 * Registers itself for RTC callbacks as soon as it is built and removes itself in onCleared. Push
 * messages are only handled after ready() has been called.
 */
class PhoneCallViewModel(application: Application) : BaseApplicationViewModel(application), EventHandler {

    //SETTING - BEGIN
    var waitingClose = false
    /**
     * Either "CALLING" (this user placed the call) or "CALLED" (this user received it).
     * createVoiceData sets it, and timerToAutoCancel and joinChannel read it to choose behaviour
     * and the channel uid.
     */
    var mType = ""
    /**
     * Copied from NetCallBean.callType. "Video" selects the video profile and enables local video,
     * and the value is carried into every simulated record.
     */
    var mCallType: String = "Video"
    var agoraToken = ""
    var channelId = ""
    /**
     * 0 means no active call. setVoiceFinish sets it to 0, and push handlers and RTC callbacks
     * compare against it to drop events that belong to an ended or different call.
     */
    var callId: Long = 0
    /**
     * The 60-second no-answer timer for the caller. It is disposed when the call is accepted, when
     * the channel is joined and when the call finishes.
     */
    private var mAutoCancelDisposable: Disposable? = null

    var mDisposable: Disposable? = null
    /**
     * Receives "CALL_CALLING", "CALL_WAIT_ACCEPT", "CALL_ACCEPT" with the elapsed seconds on every
     * tick, and "CALL_CLOSE" with null.
     */
    var mCallChangeListener: CallChangeListener? = null

    var quiet = false //是否闭麦
    var handFree = false  //是否扬声器
    /**
     * When this user placed the call it is their own id, otherwise it is the caller's id.
     * sendSimulateMessage compares it with the session user to decide from whose side the record
     * is written.
     */
    var createUserId: Long = 0L   //发起通话的Id
    /**
     * "Normal" or "VideoMatch". VideoMatch makes createVoiceData accept at once without ringing.
     * resetData sets it back to "Normal", and so does every received call push.
     */
    var mCallMatchType = "Normal"

    /**
     * Written with postValue so background threads can update it. The values are CALL_CALLING,
     * CALL_WAIT_ACCEPT, CALL_ACCEPT and CALL_CLOSE.
     */
    val currentVoiceState: MutableLiveData<String> by lazy { MutableLiveData() }
    val targetUserBean: MutableLiveData<ChatUser> by lazy { MutableLiveData() }

    /**
     * Built on first access from the session fields and kept as it is after that, so later profile
     * changes in SessionUtils do not show up here.
     */
    val mineUserBean: ChatUser by lazy { ChatUser(SessionUtils.userId, SessionUtils.headPic ?: "", SessionUtils.nickName ?: "", SessionUtils.sex, SessionUtils.userType, SessionUtils.age, SessionUtils.city) }

    val netCallBeanData: MutableLiveData<NetCallBean> by lazy { MutableLiveData() }
    val handsFreeStateEnable: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    var maskState = false
    val notEnoughData: MutableLiveData<NetCallBalanceRemindBean> by lazy { MutableLiveData() }
    var hasAccepted = false
    /**
     * Set to true each time the duration timer starts.
     */
    val updateDurationParamsFlag: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Whole seconds since recordCallDuration started: 0 on the first tick, then 1, 2 and so on.
     * createVoiceData sets it to 0, and onConnectionLost reads it as the call length.
     */
    val duration: MutableLiveData<Long> by lazy { MutableLiveData() }
    /**
     * Remaining seconds of the voice-card countdown started by the deduct-beans push.
     */
    val voiceCardDuration: MutableLiveData<Long> by lazy { MutableLiveData() }
    /**
     * Posted once the first remote video frame is decoded, carrying the uid and the frame size.
     */
    val remoteVideo: MutableLiveData<AgoraVideoInfo> by lazy { MutableLiveData() }

    /**
     * Receives only the newest batch of system text lines. totalPublicMessages keeps the whole
     * history and is cleared when the call finishes.
     */
    val publicMessages: MutableLiveData<List<ChatMessageBean>> by lazy { MutableLiveData() }
    val totalPublicMessages: MutableList<ChatMessageBean> = ArrayList()
    /**
     * Becomes true when any uid other than this user joins the channel. The 8-second no-join
     * hang-up is skipped when it is already true.
     */
    private var otherJoinChannel = false
    private var mOtherNoJoinDisposable: Disposable? = null //对方未加入频道 8秒超时，直接挂断

    /**
     * Real-name notices pushed during a call. resetData clears it.
     */
    val mRealNameInCallInfo: MutableLiveData<RealNameInCallInfo> by lazy { MutableLiveData() }
    val socialService: SocialService by lazy { SocialService.createSocialService() }
    /**
     * The voice-card countdown subscription, replaced on every deduct-beans push.
     */
    private var mVoiceCardDisposable: Disposable? = null
    /**
     * The per-second duration ticker. Only one can run at a time, because recordCallDuration
     * disposes the old one first.
     */
    private var mVoiceDuration: Disposable? = null
    val logger: Logger = ULog.getLogger("PhoneCallViewModel")

    /**
     * Stays -1 until createVoiceData sets it to the other party's id: the receiver when calling,
     * the caller when called.
     */
    var targetUserId: Long = -1L
    var needMatchAni = false //是否需要观看匹配成功动画

    val isAcceptPhone: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    //SETTING - END

    init {
        // Because the handler is added in init, every instance gets engine callbacks from the
        // moment it is built, not from ready(). onCleared removes it again.
        AgoraManager.mHandler.addHandler(this)
    }

    /**
     * Calling this more than once does not stack handlers, because registerMessage first removes
     * the processors already registered for this instance.
     */
    fun ready() {
        registerMessage()
        logger("语音聊天准备完成")
    }

    /**
     * Turns a NetCallBean into the live call state. The busy check runs first and returns before
     * any field is overwritten, so a call already in progress keeps its state when a second call
     * arrives; a matched call (isMatch) skips that check. Fields are filled before the channel is
     * touched, and the method ends by either ringing or accepting straight away. Any exception is
     * caught and only reported.
     */
    fun createVoiceData(type: String, netCallBean: NetCallBean, isMatch: Boolean = false, isShowDialog: Boolean = false) {
        try {
            // The family voice room is quit before the busy check, so this happens even when the
            // new call is then refused as busy.
            HuanViewModelManager.familyVoiceRoomViewModel.quit()
            mType = type
            mCallType = netCallBean.callType
            // When the online flag is already set, the new call is answered busy. If no call
            // screen, floating call service or top remind dialog is showing at that moment, the
            // flag is also cleared. The new call is still refused in that case.
            if (isCallOnline() && !isMatch) {
                if (!isPhoning() && !isServiceRunning() && !TopDialogManager.remindShow) {
                    commitCallOnline(false)
                }
                busy(netCallBean.callId)
                if (SessionUtils.logOpen == "True") {
                    CrashReport.postCatchedException(Exception("忙碌状态下异常调用create____" + isPhoning() + "______" + isServiceRunning() + "______" + TopDialogManager.remindShow))
                }
                return
            }
            // The flag is set before anything else is filled in, so another call arriving
            // meanwhile sees this user as busy.
            commitCallOnline(true)
            // Set synchronously rather than posted, so setVoiceAccept and joinChannel further down
            // can read netCallBeanData.value at once.
            this.netCallBeanData.value = netCallBean
            // As caller, this user is the creator and the receiver is the target, and only the
            // caller starts the 60-second auto-cancel timer. As callee, the caller is both creator
            // and target, and the state becomes CALL_WAIT_ACCEPT instead.
            if (mType == "CALLING") {
                createUserId = SessionUtils.userId
                targetUserId = netCallBean.receiverInfo.userId
                currentVoiceState.postValue("CALL_CALLING")
                mCallChangeListener?.voiceChange("CALL_CALLING", null)
                timerToAutoCancel()
            } else if (mType == "CALLED") {
                createUserId = netCallBean.callerInfo.userId
                targetUserId = netCallBean.callerInfo.userId
                currentVoiceState.postValue("CALL_WAIT_ACCEPT")
                mCallChangeListener?.voiceChange("CALL_WAIT_ACCEPT", null)
            }
            if (mType == "CALLING") {
                targetUserBean.value = netCallBean.receiverInfo
            } else if (mType == "CALLED") {
                targetUserBean.value = netCallBean.callerInfo
            }
            // Stores the pairing between the target's user id and their IM id with the shared view
            // model.
            val targetUser = targetUserBean.value
            if (targetUser != null) {
                HuanViewModelManager.imUserIdWithUserIdViewModel.saveRelation(targetUser.userId, targetUser.imUserId)
            }

            agoraToken = netCallBean.token
            channelId = netCallBean.channelId
            // The channel id is mirrored into SessionUtils for other code; resetData clears both
            // copies.
            SessionUtils.channelId = channelId
            callId = netCallBean.callId
            duration.value = 0L
            // Audio and video calls use different engine profiles. For video, local video is
            // enabled only when the bean's realName flag is true.
            AgoraManager.setupProfile(mCallType == "Video")
            if (mCallType == "Video") {
                AgoraManager.mRtcEngine.enableLocalVideo(netCallBean.realName)
            }
            // Opens the gate again so the end-call actions and handlers can act on this new call.
            waitingClose = false
            // The match dialog and the normal call dialog are shown only when isShowDialog is
            // true. getVoiceCallInfo passes true, and isMatch picks which of the two dialogs
            // appears.
            if (isShowDialog && isMatch) TopDialogManager.showCallFateDialog(netCallBean)
            if (isShowDialog && !isMatch) TopDialogManager.showCallDialog(netCallBean)
            // A video match skips the ring and joins immediately. isMatch is passed on, and when
            // it is true setVoiceAccept starts neither the no-join countdown nor the duration
            // timer.
            if (mCallMatchType == "VideoMatch") {
                setVoiceAccept(isMatch)//视频匹配进来，直接进入接听
            } else {
                VoiceManager.playRing()
            }
        } catch (e: Exception) {
            if (SessionUtils.logOpen == "True") {
                CrashReport.postCatchedException(Exception("电话接听失败____" + e.message))
            }
            reportClick("电话接听失败$e")
        }
    }

    //判断当前是否在通话页面内
    fun isPhoning(): Boolean {
        // Compares the current activity's localClassName with a fixed string. It returns false
        // when there is no current activity.
        val currentActivity = CommonInit.getInstance().currentActivity
        return (currentActivity?.localClassName == "core.ui.call.phone.PhoneCallActivity")
    }

    companion object {
        /**
         * The flag is stored in MMKV, so it outlives this view model and the process, and other
         * classes can query it through the companion without an instance. It defaults to false.
         */
        fun isCallOnline(): Boolean {
            return MMKV.defaultMMKV().getBoolean("call_is_online", false)
        }

        /**
         * Written with true when a call is set up and with false on busy cleanup and in
         * setVoiceFinish.
         */
        fun commitCallOnline(inCall: Boolean) {
            MMKV.defaultMMKV().encode("call_is_online", inCall)
        }
    }

    //判断语音通话悬浮球是否已启动
    fun isServiceRunning(): Boolean {
        // Scans every running service the system reports for the floating call service's class
        // name and returns true on the first match.
        val mActivityManager = CommonInit.getInstance().context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in mActivityManager.getRunningServices(Int.MAX_VALUE)) {
            if ("com.bridedor.shiyu.service.PhoneCallFloatingService" == info.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * The refusal is sent to the server without an error block. Local call state is not changed
     * here.
     */
    fun refuseMatchVoice() {
        viewModelScope.launch {
            request({ socialService.refuseMatchCall(callId) }, { })
        }
    }

    /**
     * Runs the imported match-accept call, with failures going to acceptMatchVoiceError.
     */
    fun acceptMatchVoice() {
        viewModelScope.launch {
            request({ fateAcceptMatch() }, { acceptMatchVoiceError(it) })
        }
    }

    /**
     * Clears the per-call LiveData with postValue, so observers see the nulls a little later,
     * while plain fields reset at once. mType, createUserId, targetUserId, targetUserBean and
     * currentVoiceState are left untouched here.
     */
    private fun resetData() {
        netCallBeanData.postValue(null)
        remoteVideo.postValue(null)
        notEnoughData.postValue(null)
        duration.postValue(null)
        voiceCardDuration.postValue(null)
        publicMessages.postValue(null)
        handsFreeStateEnable.postValue(null)
        // mCallMatchType is reset synchronously. Anything that must stay VideoMatch after a finish
        // has to set it again afterwards, as the match-success handler does.
        mCallMatchType = "Normal"
        agoraToken = ""
        channelId = ""
        SessionUtils.channelId = channelId
        hasAccepted = false
        quiet = false
        handFree = false
        otherJoinChannel = false
        maskState = false
        needMatchAni = false
        mRealNameInCallInfo.postValue(null)
    }

    /**
     * The request's second block is its failure path, as in cancelVoice. A failed accept therefore
     * ends the call locally, and success changes nothing here.
     */
    fun acceptVoice() {
        viewModelScope.launch {
            request({ socialService.acceptNetCall(callId) }, { setVoiceFinish() })
        }
    }

    /**
     * waitingClose blocks repeat taps and late events until setVoiceFinish opens it again. The
     * third block runs whether or not the request succeeded, so the REFUSE record (or CANCEL when
     * timeOut is true) is always sent, with a null extraAttribute when the server did not answer.
     */
    fun refuseVoice(timeOut: Boolean = false) {
        if (waitingClose) {
            return
        }
        waitingClose = true
        var ext: ExtraAttribute? = null
        viewModelScope.launch {
            request({
                ext = socialService.refuseNetCall(callId).dataConvert().extraAttribute
            }, { }, {
                sendSimulateMessage(VoiceCommunicationSimulate(if (timeOut) "CANCEL" else "REFUSE", mCallType, extraAttribute = ext))
                setVoiceFinish()
            })
        }
    }

    /**
     * Tells the server this user is busy for the given call. Errors are ignored.
     */
    fun busy(callId: Long) {
        viewModelScope.launch {
            request({ socialService.busyNetCall(callId) }, { })
        }
    }

    /**
     * If the cancel request fails, isCalling is set and waitingClose is opened again. The call
     * then carries on and can be cancelled once more. Only a successful cancel sends the CANCEL
     * record and finishes. type is "Timeout" when the auto-cancel timer calls this.
     */
    fun cancelVoice(type: String) {
        if (waitingClose) {
            return
        }
        waitingClose = true
        var isCalling = false
        var ext: ExtraAttribute? = null
        viewModelScope.launch {
            request({
                ext = socialService.cancelNetCall(callId, type).dataConvert().extraAttribute
            }, {
                isCalling = true
                waitingClose = false
            }, {
                if (!isCalling) {
                    sendSimulateMessage(VoiceCommunicationSimulate("CANCEL", mCallType, extraAttribute = ext))
                    setVoiceFinish()
                }
            })
        }
    }

    /**
     * With callId already 0 there is nothing on the server to end, so the call finishes locally
     * and the finish sound still plays. Otherwise the duration, billing and cash fields come from
     * the server reply; presentCash is blank when this user is the one billed.
     */
    fun hangUpVoice() {
        if (waitingClose) {
            return
        }
        waitingClose = true
        if (callId == 0L) {
            setVoiceFinish(false)
            return
        }
        viewModelScope.launch {
            var info: NetCallHangUpBean? = null
            request({
                info = socialService.hangUpNetCall(callId).dataConvert()
            }, {
            }, {
                // A failed hang-up records the finish without the server's duration and fee.
                sendSimulateMessage(info?.let {
                    VoiceCommunicationSimulate("CONMMUNICATION_FINISH", mCallType, it.duration, billUserId = it.billUserId,
                        totalBeans = it.totalBeans, presentCash = if (it.billUserId != SessionUtils.userId) it.presentCash else "",
                        extraAttribute = it.extraAttribute)
                } ?: VoiceCommunicationSimulate("CONMMUNICATION_FINISH", mCallType, extraAttribute = null))
                setVoiceFinish()
            })
        }
    }

    /**
     * A fire-and-forget request; the result is not read.
     */
    fun markFeeRemind() {
        socialService.markFeeRemind().whatEver()
    }

    /**
     * Removing this instance's processors first keeps repeated ready() calls from registering
     * every handler twice.
     */
    private fun registerMessage() {
        MessageProcessor.removeProcessors(this)

        // An incoming call is refused as busy while a normal call or an anonymous voice session is
        // online, and the caller's chat info is then requested. Otherwise the call details are
        // fetched, and getVoiceCallInfo runs createVoiceData as "CALLED".
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallReceiveProcessor {
            override fun process(data: NetCallReceiveBean) {
                mCallMatchType = "Normal"
                if (isCallOnline() || AnonymousVoiceViewModel.isAnonymousOnline()) {
                    busy(data.callId)
                    insertMessage(data.callUserId)
                } else {
                    getVoiceCallInfo(data.callId)
                }
            }
        })

        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallAcceptProcessor {
            override fun process(data: NetCallAcceptBean) {
                // For a video match, only male users act: the push is ignored while the call
                // screen is open, and otherwise the match call is fetched and auto-accepted. A
                // normal accept counts only for the current callId and starts the call timers.
                // Male users also pass the data to CommonService on GlobalScope unless one of the
                // earlier returns fired.
                if (data.isVideoMatch) {
                    if (SessionUtils.isMale) {
                        val currentActivity = CommonInit.getInstance().currentActivity
                        if (currentActivity?.javaClass?.name.toString().contains("PhoneCallActivity")) {
                            if (SessionUtils.logOpen == "True") {
                                CrashReport.postCatchedException(Exception("男用户正在通话中。。。收到NetCallAcceptBean消息"))
                            }
                            return
                        }
                        mCallMatchType = "VideoMatch"
                        getVoiceCallInfo(data.callId)
                    }
                } else {
                    if (data.callId != callId) {
                        if (SessionUtils.logOpen == "True") {
                            CrashReport.postCatchedException(Exception("不是当前语音通话的消息。。。${data.callId}_____${callId}"))
                        }
                        return
                    }
                    setVoiceAccept(false)
                }
                if (SessionUtils.isMale) {
                    GlobalScope.launch {
                        CommonService.registerMessage2Process(data)
                    }
                }
            }
        })

        // Handles the other side's cancel. It applies only to the current call and only while no
        // close is under way. The toast is shown only while the "YoungPsd" preference is empty,
        // and the CANCEL record carries the pushed extraAttribute.
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallCancelProcessor {
            override fun process(data: NetCallReceiveBean) {
                if (data.callId != callId) {
                    return
                }
                if (waitingClose) {
                    return
                }
                val timeStamp = if (data.sendTime > data.recvieTime) data.recvieTime else data.sendTime
                waitingClose = true
                if (SPUtils.getString("YoungPsd", "").isEmpty()) {
                    ToastUtils.show("对方已取消")
                }
                sendSimulateMessage(VoiceCommunicationSimulate("CANCEL", mCallType, extraAttribute = data.extraAttribute))
                setVoiceFinish(false)
            }
        })

        //对方已挂断
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallHangUpProcessor {
            // The toast and the finish record are produced only when the hang-up came from the
            // other party. The discount text gains a free-seconds note; for example, discountName
            // "X" with freeTimeLength 30 gives "X，前30秒免费", an empty name gives "前30秒免费", and 0
            // seconds leaves the name unchanged.
            override fun process(data: NetCallHangUpBean) {
                if (data.callId != callId) {
                    return
                }
                if (waitingClose) {
                    return
                }
                waitingClose = true
                if (data.hangUpId != SessionUtils.userId) {
                    ToastUtils.show("对方已挂断，通话结束")
                    val field = netCallBeanData.value?.freeTimeLength ?: 0L
                    var discountString = netCallBeanData.value?.discountName ?: ""
                    if (field != 0L) {
                        discountString = if (discountString.isNotEmpty()) {
                            "$discountString，前${field}秒免费"
                        } else {
                            "前${field}秒免费"
                        }
                    }
                    val voiceCommunicationSimulate = VoiceCommunicationSimulate(
                            "CONMMUNICATION_FINISH",
                            mCallType,
                            data.duration,
                            0L,
                            data.billUserId,
                            data.totalBeans,
                            if (data.billUserId != SessionUtils.userId) data.presentCash else "",
                            discountString,
                            extraAttribute = data.extraAttribute
                    )
                    sendSimulateMessage(voiceCommunicationSimulate)
                }
                setVoiceFinish(false)
            }
        })

        //对方已拒绝
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallRefuseProcessor {
            // Runs the same guards as the cancel handler, then records RECEIVE_REFUSE and finishes
            // the call.
            override fun process(data: NetCallReceiveBean) {
                if (data.callId != callId) {
                    return
                }
                if (waitingClose) {
                    return
                }
                waitingClose = true
                ToastUtils.show("对方已拒绝")
                sendSimulateMessage(VoiceCommunicationSimulate("RECEIVE_REFUSE", mCallType, extraAttribute = data.extraAttribute))
                setVoiceFinish(false)
            }
        })

        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallCallingProcessor {
            override fun process(data: NetCallReceiveBean) {
            }
        })

        // Handles a server-side disconnect. It builds the same discount text as the hang-up
        // handler but always records the finish, whoever caused it, and passes no extraAttribute.
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallDisconnectProcessor {
            override fun process(data: NetCallHangUpBean) {
                if (data.callId != callId) {
                    return
                }
                if (waitingClose) {
                    return
                }
                waitingClose = true
                val field = netCallBeanData.value?.freeTimeLength ?: 0L
                var discountString = netCallBeanData.value?.discountName ?: ""
                if (field != 0L) {
                    discountString = if (discountString.isNotEmpty()) {
                        "$discountString，前${field}秒免费"
                    } else {
                        "前${field}秒免费"
                    }
                }
                val voiceCommunicationSimulate = VoiceCommunicationSimulate(
                        "CONMMUNICATION_FINISH",
                        mCallType,
                        data.duration,
                        0L,
                        data.billUserId,
                        data.totalBeans,
                        if (data.billUserId != SessionUtils.userId) data.presentCash else "",
                        discountString
                )
                sendSimulateMessage(voiceCommunicationSimulate)
                setVoiceFinish(false)
            }
        })

        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallBalanceRemindProcessor {
            // Observers receive the balance reminder for a paid user.
            override fun process(data: NetCallBalanceRemindBean) {
                notEnoughData.value = data
            }
        })

        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallFreeBalanceRemindProcessor {
            // The free-user variant sets freeUser to true before publishing on the same LiveData,
            // so observers can tell the two reminders apart.
            override fun process(data: NetCallBalanceRemindBean) {
                data.freeUser = true
                notEnoughData.value = data
            }
        })

        //被叫方忙线
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallBusyProcessor {
            override fun process(data: NetCallReceiveBean) {
                if (data.callId != callId) {
                    return
                }
                if (waitingClose) {
                    return
                }
                waitingClose = true
                ToastUtils.show("对方忙")
                sendSimulateMessage(VoiceCommunicationSimulate("RECEIVE_BUSY", mCallType, extraAttribute = data.extraAttribute))
                setVoiceFinish(false)
            }
        })

        //接收到小灰条
        MessageProcessor.registerTxtProcessor(this, object : MessageProcessor.TextMessageReceiver {
            // Each template becomes a ChatMessageBean of kind 1. Once the history holds 100 or
            // more items, removeScope is called with the batch size before the batch is appended,
            // and only the new batch is posted.
            override fun processMessage(messageList: List<TplBean>) {
                val msgList = mutableListOf<ChatMessageBean>()
                messageList.forEach {
                    msgList.add(ChatMessageBean(it, 1))
                }
                if (totalPublicMessages.size >= 100) {
                    totalPublicMessages.removeScope(msgList.size)
                }
                totalPublicMessages.addAll(msgList)
                publicMessages.postValue(msgList)
            }
        })

        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallDeductBeansProcessor {
            // Every deduct-beans push restarts the voice-card countdown from its ticketTtl.
            override fun process(data: NetCallDeductBeansDetail) {
                voiceCardCountDown(data.ticketTtl)
            }
        })

        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.VideoMatchSuccessProcessor {
            // Acts only while the app is in the foreground, for non-male users, before expireTime
            // (milliseconds, compared with the current time) and when the call screen is not open.
            // The manager's call is finished with isMatch true, so no finish sound plays.
            // VideoMatch is set after that finish because resetData sets the type back to Normal.
            // The match call is then fetched.
            override fun process(data: VideoMatchSuccessBean) {
                if (!CommonInit.getInstance().isAppOnForeground) {
                    return
                }
                if (SessionUtils.isMale) { //男性用户忽略
                    return
                }
                if ((data.expireTime - System.currentTimeMillis()) <= 0) {
                    return
                }
                val currentActivity = CommonInit.getInstance().currentActivity
                if (currentActivity?.javaClass?.name.toString().contains("PhoneCallActivity")) {
                    return
                }
                HuanViewModelManager.phoneCallViewModel.setVoiceFinish(true)
                MMKV.defaultMMKV().encode("isMatching", true)
                mCallMatchType = "VideoMatch"
                getVoiceCallInfo(data.callId)
            }
        })

        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.RealNameInCallProcessor {
            // Real-name notices are only passed on to observers here.
            override fun process(data: RealNameInCallInfo) {
                mRealNameInCallInfo.postValue(data)
            }
        })
    }

    /**
     * interval emits 0, 1, 2 and so on, and take(total) stops after total ticks, so the posted
     * values run from total down to 1. For example, total 3 posts 3, 2, 1 and never 0, and total 0
     * posts nothing. postValue is used because the ticks come off the main thread.
     */
    private fun voiceCardCountDown(total: Long) {
        mVoiceCardDisposable?.dispose()
        mVoiceCardDisposable =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(total)
                        .subscribe({
                            val time: Long = total - it
                            voiceCardDuration.postValue(time)
                        }, {
                            it.printStackTrace()
                        })
    }

    /**
     * Quietly does nothing when callId is 0, there is no target user or the call has no
     * relationInfo. Every caller therefore sends the record before setVoiceFinish, which sets
     * callId to 0 and clears the bean.
     */
    fun sendSimulateMessage(bean: VoiceCommunicationSimulate) {
        if (callId == 0L) return //如果callId==0，表示此时通话已结束
        val targetUserBean = targetUserBean.value ?: return
        val relationInfo = netCallBeanData.value?.relationInfo ?: return
        val targetUser = TargetUserObj()
        val createId = createUserId
        bean.createUserID = createId
        val senderInfo = RoomUserChatExtra()
        senderInfo.extraAttribute?.newChatBubble = bean.extraAttribute?.newChatBubble
        val targetId = targetUserBean.userId.toString()
        val modifyId: String
        // When this user created the call, the record is written from their side: they are the
        // sender and the other party is the target. Otherwise the other party is the sender, this
        // user is the target, and userAbcd holds the MD5 of the other party's id.
        if (createId == SessionUtils.userId) {
            modifyId = SessionUtils.userId.toString()
            targetUser.headPic = targetUserBean.headPic
            targetUser.headFrame = targetUserBean.headFrame
            targetUser.nickname = targetUserBean.nickname
            targetUser.nickColor = targetUserBean.nickColor
            targetUser.meetStatus = targetUserBean.meetStatus
            targetUser.sex = targetUserBean.sex
            targetUser.userId = targetUserBean.userId
            targetUser.userType = targetUserBean.userType
            targetUser.age = targetUserBean.age
            targetUser.city = targetUserBean.city
            senderInfo.headPic = mineUserBean.headPic
            senderInfo.nickname = mineUserBean.nickname
            senderInfo.headFrame = SessionUtils.headFrame
            senderInfo.userId = mineUserBean.userId
            senderInfo.senderId = mineUserBean.userId
            senderInfo.sex = mineUserBean.sex
            senderInfo.userType = mineUserBean.userType
            senderInfo.age = mineUserBean.age
            senderInfo.city = mineUserBean.city
            senderInfo.extraAttribute?.newChatBubble = bean.extraAttribute?.newChatBubble
            senderInfo.targetUserObj = targetUser
        } else {
            modifyId = targetId
            targetUser.headPic = mineUserBean.headPic
            targetUser.nickname = mineUserBean.nickname
            targetUser.headFrame = mineUserBean.headFrame
            targetUser.meetStatus = targetUserBean.meetStatus
            targetUser.userId = mineUserBean.userId
            targetUser.sex = mineUserBean.sex
            targetUser.userType = mineUserBean.userType
            targetUser.age = mineUserBean.age
            targetUser.city = mineUserBean.city

            senderInfo.headPic = targetUserBean.headPic
            senderInfo.headFrame = targetUserBean.headFrame
            senderInfo.senderId = targetUserBean.userId
            senderInfo.nickname = targetUserBean.nickname
            senderInfo.nickColor = targetUserBean.nickColor
            senderInfo.sex = targetUserBean.sex
            senderInfo.targetUserObj = targetUser
            senderInfo.userAbcd = AppHelper.getMD5(modifyId)
            senderInfo.userType = targetUserBean.userType
            senderInfo.age = targetUserBean.age
            senderInfo.city = targetUserBean.city
            senderInfo.extraAttribute?.newChatBubble = bean.extraAttribute?.newChatBubble
        }
        // Intimacy level and stranger text come from the call's relationInfo in both branches.
        senderInfo.targetUserObj?.intimateLevel = relationInfo.intimateLevel
        senderInfo.targetUserObj?.stranger = GlobalUtils.getStrangerString(relationInfo.stranger)

        // The record goes out as a group conversation when bean.needRefresh is true and as private
        // otherwise. The flag is true when the other party created the call.
        RongCloudManager.sendSimulateMessage(targetId, modifyId, senderInfo, if (bean.needRefresh) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE, "Voice_Conmmunication_Simulate", bean, modifyId == targetId, bean.sentTime) {
        }
    }

    private fun trySendOpenVipTips(createUserId: Long, bean: VoiceCommunicationSimulate) {
        val callerInfo: ChatUser? = netCallBeanData.value?.callerInfo
        if (callerInfo == null) {//还未初始化通话页面，直接返回
            return
        }
        if (callerInfo.vipType.isEmpty() && createUserId == SessionUtils.userId && "CONMMUNICATION_FINISH" == bean.type) {//主叫方不是vip，并且本人是主叫方，并且通话已经结束
            val param = VipTouchParams("VipNetCall", "ChatTips")
            val tipsMessage = TplBean()
            tipsMessage.textParams["\${touchText}"] = "视频8折"
            tipsMessage.textParams["\${touchText2}"] = "立即开通"
            tipsMessage.textTpl = "开通VIP享\${touchText}，\${touchText2}享受优惠"
            tipsMessage.styleParamMap["\${touchText}"] = StyleParam(style = "basic", modalUpdate = "\${touchText}", fontColor = "#FDE504")
            tipsMessage.styleParamMap["\${touchText2}"] = StyleParam(
                    style = "basic",
                    modalUpdate = "\${touchText2}",
                    fontColor = "#16EBFF",
                    textDecorationColor = "#16EBFF",
                    touchType = "OpenVip",
                    touchContent = JsonUtil.serializeAsString(param)
            )
            tipsMessage.textStyles = JsonUtil.serializeAsString(tipsMessage.styleParamMap)
            RongCloudManager.sendSimulateMessage(targetUserId.toString(), SessionUtils.userId.toString(), null, Conversation.ConversationType.PRIVATE, "COLORFUL_SYSTEM_MESSAGE", tipsMessage, false, 0L)
        }
    }

    /**
     * Ticks from 0 every second on the main thread, so duration.value and the listener's elapsed
     * seconds read 0 right away, then 1 after a second, and so on.
     */
    fun recordCallDuration() {
        updateDurationParamsFlag.value = true
        mVoiceDuration?.dispose()
        mVoiceDuration = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    duration.value = it
                    mCallChangeListener?.voiceChange("CALL_ACCEPT", it)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * callId is set to 0 first so that RTC callbacks and late pushes fired during teardown are
     * ignored, and waitingClose is opened again for the next call. Unless isMatch is true, a
     * finish sound plays and is stopped one second later. The channel is left and every call timer
     * is disposed before resetData clears the per-call state.
     */
    fun setVoiceFinish(isMatch: Boolean = false) {
        logger.info("setVoiceFinish")
        callId = 0
        waitingClose = false
        commitCallOnline(false)
        currentVoiceState.postValue("CALL_CLOSE")
        mCallChangeListener?.voiceChange("CALL_CLOSE", null)
        AgoraManager.mRtcEngine?.stopPreview()
        AgoraManager.mRtcEngine?.setupLocalVideo(null)
        AgoraManager.mRtcEngine?.setupRemoteVideo(null)
        AgoraManager.mVideoManager.stopCapture()
        VoiceManager.stop()
        if (!isMatch) {
            VoiceManager.playFinish()
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe({
                        VoiceManager.stop()
                    }, {
                        it.printStackTrace()
                    }, {})
        }
        leaveChannel()
        mAutoCancelDisposable?.dispose()
        VoiceFloatingManager.hideFloatingView()
        mVoiceCardDisposable?.dispose()
        mVoiceDuration?.dispose()
        mOtherNoJoinDisposable?.dispose()
        GlobalDialogManager.closeDialog()
        resetData()
        UploadFrameManager.release()
        totalPublicMessages.clear()
        GlobalDataPool.callInfoDTO = null
    }

    /**
     * Joins the channel, publishes CALL_ACCEPT and stops the ring. A non-match call also starts
     * the 8-second no-join countdown and the duration ticker. Frame uploading and disposal of the
     * auto-cancel timer happen only when a call bean is present.
     */
    fun setVoiceAccept(isMatch: Boolean = false) {
        logger.info("setVoiceAccept 线程=${Thread.currentThread().name}")
        joinChannel()
        currentVoiceState.postValue("CALL_ACCEPT")
        VoiceManager.stop()
        if (!isMatch) {
            otherNoJoinCountDown()
            recordCallDuration()
        }
        val netCallBean = netCallBeanData.value ?: return
        UploadFrameManager.startInterval(netCallBean.interval, netCallBean.callId)
        logger.info("取消超时倒计时")
        mAutoCancelDisposable?.dispose()
    }

    /**
     * Returns at once if the other side has already joined, since onUserJoined can fire before the
     * accept. Otherwise the call is hung up after 8 seconds unless onUserJoined disposes this
     * timer first.
     */
    private fun otherNoJoinCountDown() {
        logger.info("AGORA Message 开始未加入频道倒计时：otherJoinChannel = $otherJoinChannel")
        if (otherJoinChannel) {
            return
        }
        mOtherNoJoinDisposable?.dispose()
        mOtherNoJoinDisposable = Observable.timer(8, TimeUnit.SECONDS).subscribe({
            hangUpVoice()
        }, {
            it.printStackTrace()
        })
    }

    //开始60秒超时倒计时，超时后自动取消通话
    private fun timerToAutoCancel() {
        mAutoCancelDisposable?.dispose()
        // Switched to the main thread before acting, because cancelVoice and setVoiceFinish touch
        // LiveData and the dialogs.
        mAutoCancelDisposable = Observable.timer(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The caller asks the server to cancel with type "Timeout". If that request
                    // fails, cancelVoice keeps the call open.
                    if (mType == "CALLING") { //主叫超时
                        cancelVoice("Timeout")
                    } else {
                        sendSimulateMessage(VoiceCommunicationSimulate("CANCEL", mCallType))
                        setVoiceFinish(false)
                    }
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * With an empty token the channel is not joined; the problem is only reported when logging is
     * on.
     */
    private fun joinChannel() {
        if (agoraToken.isEmpty()) {
            if (SessionUtils.logOpen == "True") {
                CrashReport.postCatchedException(Exception("加入频道异常____agoraToken为空"))
            }
            return
        }
        AgoraManager.mRtcEngine.enableAudio()
        val netCallBean = netCallBeanData.value
        // The caller, or a callee without a bean or without an optionalUid, joins with their own
        // user id converted to Int. Otherwise the server's optionalUid is used; for example, a
        // callee with optionalUid 12345 joins as 12345.
        val uid = if (mType == "CALLING" || netCallBean == null || netCallBean.optionalUid == 0) SessionUtils.userId.toInt()
        else netCallBean.optionalUid
        // A null engine gives a null result, which is not 0, so it takes the same hang-up path as
        // a failed join.
        val result = AgoraManager.mRtcEngine?.joinChannel(agoraToken, channelId, null, uid)
        logger.info("$this joinResult = $result")
        if (result != 0) {
            //加入频道失败则挂断
            hangUpVoice()
            if (SessionUtils.logOpen == "True") {
                CrashReport.postCatchedException(Exception("加入频道异常____result------$result"))
            }
        }
    }


    private fun leaveChannel() {
        AgoraManager.mRtcEngine?.leaveChannel()
    }

    /**
     * The stats callbacks below are empty; only the join, user, connection, route and first-frame
     * callbacks have any effect.
     */
    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats) {
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats) {
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {
    }

    override fun onLastmileQuality(quality: Int) {
    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats) {
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
    }

    /**
     * Joining the channel cancels the no-answer timer, the same as an accept does.
     */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        if (callId == 0L) {
            return
        }
        logger.info("VoiceChatViewModel 加入channel成功 channel = $channel,uid = $uid")
        mAutoCancelDisposable?.dispose()
    }

    /**
     * Only reason 1 hangs up; any other offline reason is just logged.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        if (callId == 0L) {
            return
        }
        logger.info("AGORA Message 用户掉线 reason=$reason")
        if (reason == 1) {
            hangUpVoice()
        }
    }

    /**
     * Any uid other than this user's id counts as the other party, which cancels the 8-second
     * no-join hang-up.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        if (callId == 0L) {
            return
        }
        logger.info("AGORA Message 用户加入频道消息 uid = $uid mOtherNoJoinDisposable = ${mOtherNoJoinDisposable?.isDisposed}")
        if (uid.toLong() != SessionUtils.userId) {
            otherJoinChannel = true
            mOtherNoJoinDisposable?.dispose()
        }
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        logger.info("onFirstLocalVideoFrame width=$width height=$height elapsed=$elapsed")
    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult) {
    }

    override fun onAudioVolumeIndication(audioVolumeInfos: Array<out IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        logger.info("onFirstRemoteVideoFrame uid=$uid  width=$width height=$height elapsed=$elapsed")
    }

    /**
     * The first decoded remote frame gives the screen the uid and size it needs to show remote
     * video.
     */
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        if (callId == 0L) {
            return
        }
        logger.info("onFirstRemoteVideoDecoded uid=$uid  width=$width height=$height elapsed=$elapsed")
        remoteVideo.postValue(AgoraVideoInfo(uid, width, height, elapsed))
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
        logger.info("AGORA Message onLeaveChannel stats = $stats")
    }

    /**
     * Only reason 3 ends the call, through the usual hang-up request; other state changes are just
     * logged.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        if (callId == 0L) {
            return
        }
        if (reason == 3) {
            hangUpVoice()
        }
        logger.info("AGORA Message onConnectionStateChanged state = $state,reason = $reason")
    }

    override fun onAudioRouteChanged(routing: Int) {
        if (callId == 0L) {
            return
        }
        // Routes 0 and 5 report hands-free off; every other route reports it on.
        handsFreeStateEnable.postValue(!(routing == 0 || routing == 5))
    }

    /**
     * No server reply is waited for. The finish is recorded from the local duration with 0 beans,
     * marked as a disconnect, and sent before setVoiceFinish sets callId to 0.
     */
    override fun onConnectionLost() {
        if (callId == 0L) {
            return
        }
        logger.info("AGORA Message onConnectionLost")
        val voiceCommunicationSimulate = VoiceCommunicationSimulate("CONMMUNICATION_FINISH", mCallType, duration = duration.value ?: 0L, totalBeans = 0L, isDisconnect = true, callId = callId)
        sendSimulateMessage(voiceCommunicationSimulate)
        setVoiceFinish(false)
    }

    override fun onRequestToken() {
    }

    override fun onError(err: Int) {
        logger.info("AGORA Message onError err = $err")
    }

    /**
     * Fetches the full call, then sets it up as received with the dialog shown. The match flag
     * comes from the current mCallMatchType, so the caller must set VideoMatch before calling this
     * for a match.
     */
    fun getVoiceCallInfo(callId: Long) {
        viewModelScope.launch {
            request({
                val netCallBean = socialService.getNetCallInfo(callId).dataConvert()
                createVoiceData("CALLED", netCallBean, mCallMatchType == "VideoMatch", true)
            })
        }
    }

    /**
     * Sends the match rejection with the default error handling only.
     */
    fun rejectMatch(inviteId: String, friendId: Long) {
        viewModelScope.launch {
            request({ socialService.rejectMatch(inviteId, friendId) })
        }
    }

    /**
     * Removes the engine handler that init added, so a cleared instance stops getting RTC
     * callbacks.
     */
    override fun onCleared() {
        super.onCleared()
        AgoraManager.mHandler.removeHandler(this)
    }

    /**
     * Requests chat info for a caller who was just answered busy. The error block is empty.
     */
    fun insertMessage(userId: Long) {
        Log.e("chatapp.example/soc/friend/chat/userInfoooo", "insertMessage")
        viewModelScope.launch {
            request({ socialService.getChatUserInfo(userId) }, { })
        }
    }
}

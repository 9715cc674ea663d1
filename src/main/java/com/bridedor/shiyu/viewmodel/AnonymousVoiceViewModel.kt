/*
 * Drives the anonymous voice screen: each action launches a request in viewModelScope, and results
 * land in lazily created holders such as currentState, basicData and voiceEndFlag. startMatch sets
 * currentState before sending its request, so the screen switches at once whatever the server
 * answers. The online flag lives in MMKV rather than in the instance, so it outlives the ViewModel
 * and can be read without one.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.suger.request
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

/**
 * 匿名语音：首页信息、匹配/取消匹配、接受/拒绝邀请、挂断、公开/揭开身份。
 * currentState 为 WAIT（等待）或 MATCH（匹配中）；通话结束时 voiceEndFlag 置 true。
 */
class AnonymousVoiceViewModel : BaseViewModel() {

    /**
     * Both members use the key "anonymous_is_online", so isAnonymousOnline reads what
     * commitAnonymousOnline last wrote; before any write it reports false.
     */
    companion object {
        /** 是否在匿名语音中（进程内外共用，存 MMKV） */
        fun isAnonymousOnline(): Boolean = MMKV.defaultMMKV().getBoolean("anonymous_is_online", false)

        fun commitAnonymousOnline(online: Boolean) {
            MMKV.defaultMMKV().encode("anonymous_is_online", online)
        }
    }

    /**
     * Each holder is created on first access, so observers and requests share one instance per
     * ViewModel.
     */
    val socialService by lazy(SocialServiceProvider)
    val currentState by lazy(CurrentStateFactory)
    val basicData by lazy(BasicDataFactory)
    val checkBeansData by lazy(CheckBeansDataFactory)
    val voiceEndFlag by lazy { createVoiceEndFlag() }
    val showMineInfoData by lazy { createShowMineInfoData() }
    val unveilIdentityData by lazy { createUnveilIdentityData() }

    /** 匹配已等待的秒数（首页信息返回） */
    var mMatchStartTime = 0L

    /** 当前通话 id */
    var callId = 0L

    fun changeCurrentState(state: String) {
        currentState.value = state
    }

    fun getBasicData() = viewModelScope.launch { request(GetBasicDataLambda(this@AnonymousVoiceViewModel)) }

    fun checkBeans() = viewModelScope.launch { request(CheckBeansLambda(this@AnonymousVoiceViewModel)) }

    fun startMatch() = viewModelScope.launch {
        // The state changes before the request is sent, so the UI shows matching while the call is
        // in flight; any change after a failure has to come from onStartMatchError.
        changeCurrentState("MATCH")
        request({ startMatchRequest() }, { onStartMatchError(it) })
    }

    fun cancelMatch() = viewModelScope.launch { request(CancelMatchLambda(this@AnonymousVoiceViewModel)) }

    fun acceptInvite(inviteUserId: Long) = viewModelScope.launch {
        request(AvoiceAcceptInviteLambda(this@AnonymousVoiceViewModel, inviteUserId),
            AvoiceAcceptErrorLambda(this@AnonymousVoiceViewModel), AvoiceAcceptDoneLambda())
    }

    fun rejectInvite(inviteUserId: Long) = viewModelScope.launch {
        request(AvoiceRejectInviteLambda(this@AnonymousVoiceViewModel, inviteUserId),
            AvoiceRejectErrorLambda(), AvoiceRejectFinishLambda(this@AnonymousVoiceViewModel))
    }

    fun hangUp() = viewModelScope.launch {
        // Like acceptInvite and rejectInvite, this passes a third handler, so hang-up cleanup has
        // its own step apart from the success and error handlers.
        request({ hangUpRequest() }, { onHangUpError(it) }, { onHangUpFinished() })
    }

    /**
     * These two pass only a request block, so a failure gets no handler of its own here.
     */
    fun openIdentify() = viewModelScope.launch { request({ openIdentifyRequest() }) }

    fun unveilIdentity() = viewModelScope.launch { request({ unveilIdentityRequest() }) }
}

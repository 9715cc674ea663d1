/*
 * Drives the video matching screen by fetching base info and starting or cancelling a match
 * through SocialService, publishing results to observers through LiveData. A successful start sets
 * isMatching and runs a one-second ticker whose count goes to matchTTl. resetData stops that
 * ticker and clears the matching state. ready() must be called to register the push-message
 * handlers, and both the match-timeout and the match-cancel messages end in resetData.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.UserIdsBean
import com.bridedor.shiyu.bean.beans.VideoMatchInfo
import com.bridedor.shiyu.bean.beans.VideoMatchStartInfo
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * @description 视频匹配页面的VM
 */
class VideoMatchViewModel : BaseViewModel() {

    private val service by lazy { Requests.create(SocialService::class.java) }

    val applyResult by lazy { MutableLiveData<ReactiveData<VideoMatchStartInfo>>() }
    val cancelResult by lazy { MutableLiveData<ReactiveData<VoidResult?>>() }
    val matchInfo by lazy { MutableLiveData<VideoMatchInfo?>() }

    var dispose: Disposable? = null
    var isMatching: Boolean = false

    val matchTTl by lazy { MutableLiveData<Long?>() }

    fun ready() {
        registerMessage()
    }

    private fun registerMessage() {
        // Both processors are registered with this view model passed as the owner.
        MessageProcessor.registerEventProcessor(
            this@VideoMatchViewModel,
            object : MessageProcessor.VideoMatchTimeOutProcessor {
                override fun process(data: UserIdsBean) {
                    ToastUtils.show("视频匹配超时")
                    resetData()
                }
            })

        MessageProcessor.registerEventProcessor(
            this@VideoMatchViewModel,
            object : MessageProcessor.VideoMatchCancelProcessor {
                override fun process(data: UserIdsBean) {
                    resetData()
                }
            })
    }

    fun queryBasicInfo() {
        viewModelScope.launch {
            request({
                val info = dataConvert<VideoMatchInfo>(service.videoMatchBaseInfo())
                matchInfo.value = info
            }, {
                // On failure this only logs, so matchInfo keeps its previous value and observers
                // get no error.
                logger(this@launch, "报错了：$it")
            })
        }
    }

    fun startMatch() {
        viewModelScope.launch {
            request({
                val info = dataConvert<VideoMatchStartInfo>(service.startVideoMatch())
                // isMatching becomes true only after the start request has succeeded.
                isMatching = true
                applyResult.value = info.convertRtData()

                // Disposing any earlier ticker first keeps repeated starts from running two timers
                // that both write matchTTl.
                dispose?.dispose()
                // The ticker emits 0 immediately and then 1, 2, 3 each second, so the value counts
                // seconds since the start. It is moved to the main thread because LiveData.value
                // must be set there.
                dispose = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        matchTTl.value = it
                    }

            }, {
                logger(this@launch, "报错了：$it")
                // Start failures reach observers as an error value in applyResult.
                applyResult.value = it.convertError()
            })
        }
    }

    private fun cancelVideoMatch() {
        viewModelScope.launch {
            request({
                val result = dataConvert<VoidResult>(service.cancelVideoMatch())
                cancelResult.value = result.convertRtData()
            }, {
                logger(this@launch, "报错了：$it")
                cancelResult.value = it.convertError()
            })
        }
    }

    /**
     * The local state is reset at once without waiting for the cancel request, whose outcome
     * arrives later through cancelResult.
     */
    fun closeMatch() {
        cancelVideoMatch()
        resetData()
    }

    fun resetData() {
        isMatching = false
        // A null value tells observers that no count is running.
        matchTTl.value = null
        dispose?.dispose()
    }

    override fun onCleared() {
        dispose?.dispose()
        super.onCleared()
    }
}

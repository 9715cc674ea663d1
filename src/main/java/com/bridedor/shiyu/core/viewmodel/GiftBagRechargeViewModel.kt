/*
 * Loads gift bag info from the user service and drives a countdown for display. getBagInfo
 * publishes the response to bagInfoData, then starts countDown with the bag's ttl scaled by 1000.
 * countDown emits a tick every 10 ms and posts the formatted remaining time to showTimeContent.
 * The single stored subscription is replaced on each restart and disposed in onCleared.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.BagInfo
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class GiftBagRechargeViewModel : BaseViewModel() {

    internal val mUserService by lazy { Requests.create(UserService::class.java) }

    val bagInfoData by lazy { MutableLiveData<BagInfo>() }

    val showTimeContent by lazy { MutableLiveData<String>() }

    private var mCountDownDisposable: Disposable? = null

    fun getBagInfo() {
        viewModelScope.launch {
            request({
                val bagInfo = mUserService.bagInfo().dataConvert<BagInfo>()
                bagInfoData.value = bagInfo
                // A new response restarts the countdown, replacing any one already running.
                countDown(bagInfo.ttl * 1000)
            }, {})
        }
    }

    internal fun countDown(totalTime: Int) {
        // Disposing the earlier subscription first keeps only one countdown posting to
        // showTimeContent.
        mCountDownDisposable?.dispose()
        val intervalMillis = 10L
        val intervalTime = intervalMillis.toLong()
        // One extra tick covers the zero-delay first emission; totalTime 2000 gives 201 ticks,
        // indices 0 to 200.
        val takes = (totalTime / intervalMillis) + 1L
        mCountDownDisposable = Observable.interval(0, intervalTime, TimeUnit.MILLISECONDS)
                .take(takes)
                .subscribe({
                    // The tick index counts elapsed ticks, so index 0 yields 2000 and index 200
                    // yields 0; postValue is used because interval emits off the main thread.
                    val timeSeconds = totalTime - intervalTime * (it)
                    showTimeContent.postValue(TimeUtils.formatTime(timeSeconds, TimeUtils.TIMEFORMAT5))
                }, {})
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the ticks so nothing is posted after the ViewModel is cleared.
        mCountDownDisposable?.dispose()
    }
}

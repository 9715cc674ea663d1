/*
 * Drives a lucky-wheel screen. Each public method launches a coroutine in viewModelScope that
 * calls SocialService inside request, converts the response and stores the result in a
 * MutableLiveData that the UI observes. The error lambda only logs, so a failed call leaves the
 * previous LiveData value in place. listHasMore is updated alongside the reward list so callers
 * can decide whether to ask for another page.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.BeginWheelInfo
import com.bridedor.shiyu.bean.beans.LuckWheelInfo
import com.bridedor.shiyu.bean.beans.RewordBean
import com.bridedor.shiyu.bean.beans.RewordListBean
import com.bridedor.shiyu.bean.forms.BeginWheelForm
import com.bridedor.shiyu.bean.forms.OffsetForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch

class LuckWheelModel : BaseViewModel() {
    /**
     * Created on first use, so no service is built until a query runs.
     */
    private val service: SocialService by lazy {
        Requests.create(SocialService::class.java)
    }
    val luckWheelInfo by lazy { MutableLiveData<LuckWheelInfo>() }
    val beginluckWheelInfo by lazy { MutableLiveData<BeginWheelInfo>() }
    val searchRewordInfo by lazy { MutableLiveData<List<RewordListBean>>() }
    var listHasMore = false
    fun queryWheelInfo(){
        viewModelScope.launch {
            request({
                val rtDataResponse = service.searchLuckWheelInfo()
                val data = rtDataResponse.dataConvert<LuckWheelInfo>()
                luckWheelInfo.value = data
            }, {
                logger("报错了：$it")
            })
        }
    }

    fun beginWheelInfo(transId: String = ""){
        viewModelScope.launch {
            request({
                // The form carries the given transId to the server, or the default when none is
                // passed.
                val rtDataResponse = service.beginLuckWheelInfo(BeginWheelForm(transId))
                val data = rtDataResponse.dataConvert<BeginWheelInfo>()
                beginluckWheelInfo.value = data
            }, {
                logger("报错了：$it")
            })
        }
    }

    fun searchRewordList(offset: Int){
        // The form is built before launch, and the coroutine captures it.
        val offsetForm = OffsetForm().apply { this.offset=offset }
        viewModelScope.launch {
            request({
                val rtDataResponse = service.getLuckRecordList(offsetForm)
                val rtDataConvert = rtDataResponse.dataConvert<RewordBean>()
                // The list is null when t is null or is not a RewordBean.
                searchRewordInfo.value = (rtDataConvert.convertRtData().t as RewordBean?)?.list
                // A missing hasMore yields false, so paging stops instead of continuing past an
                // unclear response.
                listHasMore = (rtDataConvert.convertRtData().t as RewordBean?)?.hasMore ?: false
            }, {
                logger("报错了：$it")
            })
        }
    }
}

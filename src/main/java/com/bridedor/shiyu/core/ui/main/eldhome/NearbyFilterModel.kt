/*
 * Loads and saves the home filter settings through HomeService and publishes each outcome as a
 * ReactiveData in LiveData. searchConfig fills infoData and saveConfig fills saveResult. Each call
 * launches in viewModelScope and runs through request, which takes a success block that converts
 * the response and an error block that posts the converted error.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.HomeFilterData
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.HomeService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class NearbyFilterModel : BaseViewModel() {

    companion object {
        const val BANNER_POSITION = 6
    }

    /**
     * Created on first use, so the retrofit-style service is built only when a request runs.
     */
    private val service: HomeService by lazy { Requests.create(HomeService::class.java) }

    val infoData: MutableLiveData<ReactiveData<HomeFilterData>> by lazy { MutableLiveData() }

    fun searchConfig(queryType: QueryType) {
        viewModelScope.launch {
            request({
                val data = service.searchConfig().dataConvert()
                infoData.value = data.convertRtData()
            }, {
                infoData.value = it.convertError()
            }, showLoading = queryType == QueryType.INIT)
        }
    }

    val saveResult: MutableLiveData<ReactiveData<VoidResult>> by lazy { MutableLiveData() }

    /**
     * No showLoading argument is given here, so request's default decides whether a loader shows.
     */
    fun saveConfig(data: HomeFilterData) {
        viewModelScope.launch {
            request({
                val result = service.saveSearchConfig(data).dataConvert()
                saveResult.value = result.convertRtData()
            }, { saveResult.value = it.convertError() })
        }
    }


}

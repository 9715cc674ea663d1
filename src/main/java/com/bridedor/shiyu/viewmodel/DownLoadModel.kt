/*
 * Asks the user service for a praise red packet and publishes the outcome through one LiveData of
 * ReactiveData. The outcome holds either the converted data or the converted error. Observers read
 * both cases from that single stream.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.PraiseRedPacket
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch

class DownLoadModel:BaseViewModel() {
    /**
     * Created on first access and then reused for every later request.
     */
    val userService by lazy {
        Requests.create(UserService::class.java)
    }
    val PraiseRedPacketData by lazy {
        MutableLiveData<ReactiveData<PraiseRedPacket>>()
    }

    fun queryPraiseRedPacket(){
        // Launched in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            request({
                val queryVo = userService.receivePraiseRedPacket(EmptyForm()).dataConvert()
                PraiseRedPacketData.value = queryVo.convertRtData()
            }, {
                // Failures go to the same LiveData as successes, so observers must tell them apart
                // by the ReactiveData wrapper.
                PraiseRedPacketData.value = it.convertError()
            })
        }
    }

}

package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.KSEventBean
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.forms.KsEventForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class InvesterViewModel : BaseViewModel() {
    private val socialService by lazy {
        Requests.create(SocialService::class.java)
    }

    val ksResult by lazy { MutableLiveData<ReactiveData<KSEventBean>>() }
    val isRefuseResult by lazy { MutableLiveData<Boolean>() }
    val isAgreeResult by lazy { MutableLiveData<Boolean>() }

    fun ksRecord(friendId: String) {
        viewModelScope.launch {
            request({
                dataConvert(socialService.serchKSEvent(KsEventForm(friendId)))
                    .convertRtData()
                    .let { ksResult.value = it }
            }, {})
        }
    }

    fun ksRefuseResult(friendId: String) {
        viewModelScope.launch {
            request({
                socialService.refuseKSEvent(KsEventForm(friendId))
                isRefuseResult.value = true
            }, {})
        }
    }

    fun ksAgreeResult(friendId: String) {
        viewModelScope.launch {
            request({
                socialService.agreeKSEvent(KsEventForm(friendId))
                isAgreeResult.value = true
            }, {})
        }
    }
}

/*
 * Fetches the quick voice list from the social service inside viewModelScope and publishes either
 * the converted data or a converted error through one LiveData.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.QuickVoiceIndexBean
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class QuickVoiceSendViewModel : BaseViewModel() {

    /**
     * Lazy, so Requests.create builds the service only when requestInfo first runs.
     */
    private val socialService by lazy {
        Requests.create(SocialService::class.java)
    }

    /**
     * Each call replaces the previous value, whether data or error, rather than keeping both.
     */
    val quickVoiceInfo: MutableLiveData<ReactiveData<QuickVoiceIndexBean>> by lazy { MutableLiveData() }


    fun requestInfo(type: QueryType) {
        viewModelScope.launch {
            // The last argument is true only when type is INIT and false for every other
            // QueryType.
            request(this@QuickVoiceSendViewModel, {
                val value = socialService.quickVoiceList().dataConvert<QuickVoiceIndexBean>()
                quickVoiceInfo.value = value.convertRtData()
            }, {
                logger("报错了：$it")
                // The failure block publishes its error through the same LiveData the success path
                // uses.
                quickVoiceInfo.value = it.convertError()
            }, {
                logger("最终返回")
            }, type == QueryType.INIT)
        }
    }
}

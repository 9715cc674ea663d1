/*
 * Fetches a call price for a given form and publishes the result or an error flag through LiveData
 * for observers.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.NetCallPriceInfo
import com.bridedor.shiyu.bean.forms.CallPriceForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch

class CallAttentionViewModel : BaseViewModel() {
    /**
     * Built on first use, then reused for the lifetime of this ViewModel.
     */
    private val socialService: SocialService by lazy { Requests.create(SocialService::class.java) }
    var source: String = ""
    var targetId: Long = 0
    val priceBean: MutableLiveData<NetCallPriceInfo> by lazy { MutableLiveData() }
    val errorState: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    fun queryPriceData(form: CallPriceForm) {
        // The coroutine starts on the main dispatcher and is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            request({
                // The cast throws ClassCastException if dataConvert returns any other type.
                val resultNetCall = socialService.netcallPrice(form).dataConvert() as NetCallPriceInfo
                priceBean.value = resultNetCall
            }, { errorState.value = true })
        }
    }
}

package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.BoxForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch

class LevelBoxModel : BaseViewModel() {

    private val userService: UserService by lazy {
        Requests.create(UserService::class.java)
    }

    val boxData : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 领取宝箱
     */
    fun getZRAutoResult(mBoxForm: BoxForm) {
        // The request is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            request({
                // A refused claim throws here, with the server's message shown, and goes to the error handler.
                var boxResultRoot = userService.getLqBox(mBoxForm).dataConvert()
                // Set only after the claim succeeds; viewModelScope runs on the main thread, so
                // assigning value directly is allowed.
                boxData.value = true
            }, {}, showLoading = true)
        }
    }

}

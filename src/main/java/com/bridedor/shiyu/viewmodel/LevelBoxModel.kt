package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.BoxForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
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
                var boxResultRoot = userService.getLqBox(mBoxForm)
                // Set only after getLqBox returns; viewModelScope runs on the main thread, so
                // assigning value directly is allowed.
                boxData.value = true
            }, {}, showLoading = true)
        }
    }

}

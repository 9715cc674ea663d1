package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.WxInfoBean
import com.bridedor.shiyu.bean.forms.WxForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class UpdateWeChatViewModel : BaseViewModel() {
    val updateResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val phoneNumData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    val dialogSaveFlag:MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    private val userService by lazy {
        Requests.create(UserService::class.java)
    }

    /**
     * updateResult is set to true on success and false on error here. The WxInfoBean event carrying the same number is
     * posted after it, so EventBus subscribers receive the new number.
     */
    fun updateWX(wxNum: String) {
        viewModelScope.launch {
            // The error handler sets updateResult to false; EventBus is left
            // untouched on failure paths.
            request(
                block = {
                    userService.updateWechat(WxForm(wxNum)).dataConvert()
                    updateResult.value = true
                    EventBus.getDefault().post(WxInfoBean(wxNum))
                }, error = {
                    updateResult.value = false
                }, complete = {
                }
            )
        }
    }
}

/*
 * Saves a new signature, keeps it as the last saved value, and reports the outcome as a Boolean.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.events.RefreshEditInfoEvent
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 修改交友心愿（个性签名）
 */
class UpdateSignViewModel : BaseViewModel() {
    private val userService by lazy { Requests.create(UserService::class.java) }

    // 修改前的签名
    var mOriginalSign = ""

    // 保存结果
    val perfectionData = MutableLiveData<Boolean>()

    fun updateSign(sign: String) {
        viewModelScope.launch {
            request({
                userService.updateUserInfo(UpdateUserInfoForm(mySign = sign)).dataConvert()
                // Updated only after the save call returns, so it holds the last sign saved here.
                mOriginalSign = sign
                // mOriginalSign is set before true is emitted, so an observer reading it on
                // success sees the new sign.
                perfectionData.value = true
                EventBus.getDefault().post(RefreshEditInfoEvent())
            }, {
                // Any failure passed to the error handler emits false.
                perfectionData.value = false
            })
        }
    }
}

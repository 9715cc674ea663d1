/*
 * Reads and saves the message, video and voice fee settings through the social service, running
 * each call in the view model's coroutine scope and publishing results through LiveData for
 * observers; both calls pass an empty second block to request.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.MessageSettingBean
import com.bridedor.shiyu.bean.forms.SettingForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch

class PrivacyViewModel : BaseViewModel() {

    private val socialService by lazy {
        Requests.create(SocialService::class.java)
    }

    val successData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val settingData: MutableLiveData<MessageSettingBean> by lazy {
        MutableLiveData<MessageSettingBean>()
    }


    fun getPrivacySetting() {
        viewModelScope.launch {
            request({
                // postValue delivers the converted bean on the main thread, so observers get it
                // wherever request runs this block.
                settingData.postValue(socialService.settings().dataConvert<MessageSettingBean>())
            }, {
            })
        }
    }

    fun updatePrivacySetting(form: SettingForm) {
        viewModelScope.launch {
            request({
                // The word 免费 (free) is replaced by "0" in each fee field, changing the caller's
                // form object itself.
                if (form.msgFee == "免费") {
                    form.msgFee = "0"
                }
                if (form.videoFee == "免费") {
                    form.videoFee = "0"
                }
                if (form.voiceFee == "免费") {
                    form.voiceFee = "0"
                }
                socialService.updateSettings(form).dataConvert<Any>()
                // Reached only when updateSettings and dataConvert return without throwing, so
                // true marks a completed save.
                successData.postValue(true)
            }, {
            })
        }
    }



}

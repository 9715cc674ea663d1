/*
 * Loads the city list for the home-town editor into homeTownData and saves the picked city, then
 * asks listeners to refresh the edited profile.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.EditHomeTownBean
import com.bridedor.shiyu.bean.events.RefreshEditInfoEvent
import com.bridedor.shiyu.bean.forms.HomeTownVersionForm
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 编辑家乡：城市列表与保存
 */
class HomeTownEditViewModel : BaseViewModel() {
    private val userService by lazy { Requests.create(UserService::class.java) }

    val homeTownData = MutableLiveData<EditHomeTownBean>()

    /**
     * 加载城市列表
     */
    fun queryHomeTownInfo() {
        viewModelScope.launch {
            request({
                // A default HomeTownVersionForm is sent, and the decoded bean replaces
                // homeTownData.
                homeTownData.value = userService.initHomeTown(HomeTownVersionForm()).dataConvert()
            })
        }
    }

    fun saveHomeTown(cityId: Int) {
        viewModelScope.launch {
            request({
                userService.saveHomeTown(UpdateUserInfoForm(hometownCityId = cityId)).dataConvert()
                // Posted after the save call returns, so a save that throws triggers no refresh.
                EventBus.getDefault().post(RefreshEditInfoEvent())
            })
        }
    }
}

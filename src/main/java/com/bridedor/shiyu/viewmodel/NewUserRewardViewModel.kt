/*
 * Fetches the new-user reward info and the new-user reward popup data from the user service and
 * publishes each into its own LiveData for observers. Both fetches send an empty form, convert the
 * response to NewUserRewardInfo and run inside viewModelScope through the request helper, so the
 * work is cancelled when the view model is cleared.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.NewUserRewardInfo
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch

class NewUserRewardViewModel : BaseViewModel() {
    private val service by lazy { Requests.create(UserService::class.java) }

    val newUserRewardInfoData by lazy { MutableLiveData<NewUserRewardInfo>() }
    val newUserRewardPopInfoData by lazy { MutableLiveData<NewUserRewardInfo>() }

    /**
     * 获取新人奖励信息
     */
    fun getUserTaskNewUserInfo() {
        viewModelScope.launch {
            request({
                val result = service.getUserTaskNewUserInfo(EmptyForm()).dataConvert<NewUserRewardInfo>()
                // Assigning value rather than postValue requires this block to run on the main
                // thread.
                newUserRewardInfoData.value = result
            })
        }
    }

    /**
     * 获取新人奖励弹窗数据
     */
    fun getUserTaskNewUserPopInfo() {
        viewModelScope.launch {
            request({
                val result = service.getUserTaskNewUserPopInfo(EmptyForm()).dataConvert<NewUserRewardInfo>()
                newUserRewardPopInfoData.value = result
            })
        }
    }
}

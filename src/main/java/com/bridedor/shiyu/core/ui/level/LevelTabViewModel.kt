/*
 * Fetches the user's level info and exposes it as LiveData. queryUserLevel starts a coroutine in
 * viewModelScope and calls UserService through request without a loading indicator. It then writes
 * the converted result to userLevelInfoData, which observers render.
 */
package com.bridedor.shiyu.core.ui.level

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.UserLevelInfo
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class LevelTabViewModel : BaseViewModel() {

    /**
     * The service is created on the first use of this property, not when the ViewModel is built.
     */
    private val service: UserService by lazy { Requests.create(UserService::class.java) }
    val userLevelInfoData: MutableLiveData<UserLevelInfo> by lazy { MutableLiveData()}

    fun queryUserLevel(){
        // The coroutine is cancelled when the ViewModel is cleared, so a response arriving after
        // that is never written.
        viewModelScope.launch {
            request({ userLevelInfoData.value = service.queryUserLevel(EmptyForm()).dataConvert()},{}, showLoading = false)
        }
    }
}

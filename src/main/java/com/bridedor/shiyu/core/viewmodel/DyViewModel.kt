/*
 * Runs SocialService calls inside viewModelScope and publishes each converted result into its own
 * LiveData: dyHotAudio fills dyHotInfoValue and getHotRed fills dyRedValue.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.DyHotInfo
import com.bridedor.shiyu.bean.beans.DyRedInfo
import com.bridedor.shiyu.bean.forms.DyPostForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class DyViewModel : BaseViewModel() {

    /**
     * Created by Requests.create on first use, then shared by both request methods.
     */
    private val service by lazy {
        Requests.create(SocialService::class.java)
    }

    val dyHotInfoValue by lazy { MutableLiveData<DyHotInfo>() }

    val dyRedValue by lazy { MutableLiveData<DyRedInfo>() }


    fun dyHotAudio(mDyPostForm: DyPostForm){
        viewModelScope.launch {
            request({
                // The form goes to the service unchanged, and assigning value replaces any earlier
                // result, so observers see only the latest one.
                val info = service.dyHotInfo(mDyPostForm).dataConvert<DyHotInfo>()
                dyHotInfoValue.value = info
            },{

            })
        }
    }

    fun getHotRed(){
        viewModelScope.launch {
            request({
                // This call takes no input, so calling it again just refreshes dyRedValue.
                val info = service.getDyRedInfo().dataConvert<DyRedInfo>()
                dyRedValue.value = info
            },{

            })
        }
    }
}

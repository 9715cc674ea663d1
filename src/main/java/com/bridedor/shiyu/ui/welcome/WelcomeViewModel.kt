/*
 * Loads startup banner data cached in a file on a background coroutine and publishes it through
 * LiveData, so the welcome screen observes startBanner and then calls readAds.
 */
package com.bridedor.shiyu.ui.welcome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.RoomBanner
import com.bridedor.shiyu.constant.BusiConstant
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.utils.FileUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WelcomeViewModel : BaseViewModel() {
    private val userService by lazy { Requests.create(UserService::class.java) }

    override fun needClearRequest(): Boolean {
        return false
    }

    //启动广告
    val startBanner by lazy {
        MutableLiveData<List<RoomBanner?>?>()
    }

    fun readAds() {
        // The read runs on Dispatchers.IO inside viewModelScope, so it is cancelled with the
        // ViewModel; postValue hands the list to the main thread from this background thread.
        viewModelScope.launch(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            val toMutableList = FileUtils.readObjectFromFile(CommonInit.instance.app, BusiConstant.ADFILENAME) as List<RoomBanner?>?
            startBanner.postValue(toMutableList)
        }
    }
}

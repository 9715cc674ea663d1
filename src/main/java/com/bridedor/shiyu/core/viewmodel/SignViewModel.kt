/*
 * Fetches sign-in, background text, red-packet and audio-deletion data from SocialService and
 * publishes each result through its own LiveData for observers. Each public method launches a
 * coroutine in viewModelScope and hands request a success block that writes a LiveData plus an
 * error block; only getSignData_2 reports failure, through signDataError, so other failures leave
 * their LiveData unchanged.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.BgResultInfo
import com.bridedor.shiyu.bean.beans.SignResult
import com.bridedor.shiyu.bean.beans.SignResultInfo
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.GetRedDataForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch

class SignViewModel : BaseViewModel() {
    /**
     * Created on the first request, so a view model that never loads anything builds no service.
     */
    private val service by lazy { Requests.create(SocialService::class.java) }

    val hotTextData: MutableLiveData<BgResultInfo> by lazy {
        MutableLiveData()
    }

    val signData: MutableLiveData<SignResultInfo> by lazy {
        MutableLiveData()
    }
    val sign: MutableLiveData<SignResult> by lazy {
        MutableLiveData()
    }
    val getRed: UnPeekLiveData<Boolean> by lazy { UnPeekLiveData<Boolean>() }
    val signDataError:MutableLiveData<Boolean> by lazy { MutableLiveData() }
    fun getGreetHomeInfo() {
        viewModelScope.launch {
            request({
                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // allowed here.
                hotTextData.value = service.getBgData(EmptyForm()).dataConvert()
            }, error = {

            })
        }
    }

    /**
     * 删除用户听栏存档
     */
    val deleteAudioReuslt:MutableLiveData<Boolean> by lazy { MutableLiveData() }
    fun deleteAudio(){
        viewModelScope.launch {
            request({
                service.deleteAudio(EmptyForm())
                // Set only after deleteAudio returns; a failure goes to the empty error block and
                // observers hear nothing.
                deleteAudioReuslt.value=true
            },{})
        }
    }
    /**
     * 签到返回数据
     */
    fun getSignData_2(){
        viewModelScope.launch {
            request({
                signData.value=service.getSignData(EmptyForm()).dataConvert()
            },{
                signDataError.value=true
            })
        }
    }
    /**
     * 获取红包
     */
    fun getRedData(levelId:String="") {
        viewModelScope.launch {
            request({
                val sign=service.getRedData(GetRedDataForm(levelId))
                val res=sign.dataConvert<SignResult>()
                // Posted only when the call and conversion both finish; the converted result
                // itself is not published.
                getRed.value=true
            }, error = {

            })
        }
    }
    /**
     * 操作签到
     */
    fun OpSign(){
        viewModelScope.launch {
            request({
                sign.value=service.toSignData(EmptyForm()).dataConvert()
            },{

            })
        }

    }

}

/*
 * Runs face-verification requests for two providers and publishes each server reply through
 * LiveData for the UI to observe. Each provider has two calls: one fetches a token, and one
 * submits a result form. Both result calls write into the same result LiveData. Every call runs in
 * viewModelScope through request with a loading indicator and an empty error handler, so a failed
 * call leaves the LiveData value unchanged.
 */
package com.bridedor.shiyu.realname.net.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.bean.forms.AliRealNameBean
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.AliRealResultHSForm
import com.bridedor.shiyu.bean.forms.AliZRForm
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.RealNameBeanAli
import com.bridedor.shiyu.bean.forms.RealNameBeanHS
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class RealPersonViewModel : BaseViewModel() {
    /**
     * Created on first use and reused by every call in this ViewModel.
     */
    private val userService by lazy {
        Requests.create(UserService::class.java)
    }

    /**
     * 阿里云人脸识别
     */
    val realAuthZrInfoDataResult by lazy {
        // Shared by both result calls, so an observer cannot tell which provider produced the
        // latest value.
        MutableLiveData<AliRealNameBean>()
    }
    fun getZRAutoResult(mAliRealResultForm:AliRealResultForm) {
        viewModelScope.launch {
            request(
                block = {
                    val data = userService.getRealHeadResult(mAliRealResultForm)
                    realAuthZrInfoDataResult.value = data.dataConvert()
                },
                error = {
                },
                showLoading = true
            )
        }
    }

    val realAuthZrInfoData by lazy {
        MutableLiveData<RealNameBeanAli>()
    }

    /**
     * Sends metaInfo wrapped in AliZRForm and posts the converted token reply to
     * realAuthZrInfoData.
     */
    fun getZRAuto(metaInfo:String) {

        viewModelScope.launch {
            request(
                block = {

                    val data = userService.getRealHeadToken(AliZRForm(metaInfo))
                    realAuthZrInfoData.value = data.dataConvert()

                },
                error = {
                },
                showLoading = true
            )
        }
    }


    /**
     * 火山引擎人脸识别
     */
    fun getZRAutoHSResult(mAliRealResultForm:AliRealResultHSForm) {
        // Converts the reply to AliRealNameBean and stores it in realAuthZrInfoDataResult.
        viewModelScope.launch {
            request(
                block = {
                    val data = userService.getRealHeadHSResult(mAliRealResultForm)
                    realAuthZrInfoDataResult.value = data.dataConvert()
                },
                error = {
                },
                showLoading = true
            )
        }
    }

    val realAuthZrHsInfoData by lazy {
        MutableLiveData<RealNameBeanHS>()
    }

    /**
     * Needs no input and sends an EmptyForm as the request body.
     */
    fun getHSZRAuto() {

        viewModelScope.launch {
            request(
                block = {
                    val data = userService.getRealHeadHSToken(EmptyForm())
                    realAuthZrHsInfoData.value = data.dataConvert()

                },
                error = {
                },
                showLoading = true
            )
        }
    }


}

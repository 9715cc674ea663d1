/*
 * Handles phone binding and phone change, WeChat and Alipay binding, and fetching Alipay auth
 * info. Every public call goes through post. post runs the request with loading shown and delivers
 * either the converted success or the converted error to the LiveData for that action. Each screen
 * therefore observes one LiveData per operation.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.AliAuthInfo
import com.bridedor.shiyu.bean.forms.BindForm
import com.bridedor.shiyu.bean.forms.BindPhoneForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 账号绑定：手机号绑定 / 换绑，提现用的微信、支付宝绑定
 */
class UserBindViewModel : BaseViewModel() {

    private val userService by lazy { Requests.create(UserService::class.java) }

    val bindPhoneData = MutableLiveData<ReactiveData<VoidResult>>()

    val changeBindPhoneData = MutableLiveData<ReactiveData<VoidResult>>()

    val bindWinXinData = MutableLiveData<ReactiveData<VoidResult>>()

    val bindAliData = MutableLiveData<ReactiveData<VoidResult>>()

    val aliPayAuth = MutableLiveData<ReactiveData<AliAuthInfo>>()

    fun bindPhone(mobile: String, code: String) = post(bindPhoneData) { userService.bindMobile(BindPhoneForm(mobile, code)) }

    fun changeBindPhone(mobile: String, code: String) = post(changeBindPhoneData) { userService.changeMobile(BindPhoneForm(mobile, code)) }

    fun bindWinXin(code: String) = post(bindWinXinData) { userService.bindWeiXin(BindForm(code)) }

    fun bindAliPay(code: String) = post(bindAliData) { userService.bindAliPay(BindForm(code)) }

    fun getAliPayAuthInfo() = post(aliPayAuth) { userService.getAlipayAuthInfo() }

    /**
     * call builds the service request, and T ties its response type to the target LiveData; for
     * example, getAlipayAuthInfo fills aliPayAuth with AliAuthInfo.
     */
    private fun <T> post(result: MutableLiveData<ReactiveData<T>>, call: suspend () -> Root<T>) {
        viewModelScope.launch {
            request({
                // Success and failure land on the same LiveData as ReactiveData, so observers
                // handle both in one place.
                result.value = call().dataConvert().convertRtData()
            }, {
                result.value = it.convertError()
            }, showLoading = true)
        }
    }
}

/*
 * Drives a phone verification screen: it asks for an SMS code with type "Transfer", logs in by
 * mobile number and code, and submits an application built from user id, phone and code. Each
 * action runs in a coroutine on viewModelScope and reports back only by setting a LiveData the
 * screen observes. All LiveData fields are created lazily on first access.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.forms.ApplyZZCode
import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.support.LoginManager
import com.bridedor.shiyu.utils.LoginStatusUtils
import kotlinx.coroutines.launch

class PhoneZzViewModel : BaseViewModel() {

    internal val userService by lazy {
        Requests.create(UserService::class.java)
    }

    val tickState by lazy {
        MutableLiveData<Boolean>()
    }

    val codeReponse by lazy {
        MutableLiveData<Boolean>()
    }

    //验证码发送成功
    val codeSendSuccess by lazy {
        MutableLiveData<Boolean>()
    }

    val loginData by lazy {
        MutableLiveData<Session>()
    }


    /**
     * Taken from LoginStatusUtils the first time it is read, not owned by this model.
     */
    val loginStatus: LiveData<Boolean> by lazy {
        LoginStatusUtils.getLoginStatus()
    }

    val codeErrorFlag by lazy {
        MutableLiveData<Boolean>()
    }

    val loginErrorFlag by lazy {
        MutableLiveData<Boolean>()
    }

    val zzResultFlag by lazy {
        MutableLiveData<VoidResult>()
    }

    fun login(phoneNum: String, code: String) {
        viewModelScope.launch {
            LoginManager.loginByMobile(phoneNum, code, {
                loginData.postValue(it)
            }, {

                // A ResponseError with busiCode 1108 sets codeErrorFlag; any other ResponseError,
                // or any other failure type, sets loginErrorFlag, so the screen can tell the two
                // cases apart.
                when (it) {

                    is ResponseError -> {
                        if (it.busiCode == 1108) {
                            codeErrorFlag.value = true
                        } else {
                            loginErrorFlag.value = true
                        }
                    }

                    else -> {
                        loginErrorFlag.value = true
                    }

                }

            })

        }
    }

    fun startGetValidCode(phone: String) {
        viewModelScope.launch {
            request({
                userService.startGetValidCode(GetValidCode(phone, "Transfer"))
                    .dataConvert<VoidResult>()
                    .let {
                        // Set only once dataConvert returns without throwing, so a failed request
                        // never starts the tick.
                        tickState.value = true
                    }
            }, {}, null, true)
        }
    }

    fun checkZZCode(userid: String, phone: String, code: String) {
        viewModelScope.launch {
            request({

                userService.applyZZCode(ApplyZZCode(userid, phone, code))
                    .dataConvert<VoidResult>()
                    .let {
                        // Receives the converted result only on success; failures go to request's
                        // empty error handler.
                        zzResultFlag.value = it
                    }

            }, {}, null, true)
        }
    }

}

/*
 * Handles SMS-code login: sending a code, then signing in with the phone number and code.
 * startGetValidCode disables the send button through codeReponse and enables it again in the
 * finishing step whatever the outcome. A successful send sets the flags that start the countdown.
 * login stores the session through saveLoginSession like the other login screens, and flags a
 * server rejection in codeErrorFlag.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.events.LoginErrorEvent
import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 手机号 + 短信验证码：发送验证码（成功后页面开始 60 秒重发倒计时）与验证码登录
 */
class PhoneNumLoginViewModel : BaseViewModel() {

    private val userService by lazy { Requests.create(UserService::class.java) }

    // 验证码已发送
    val codeSendSuccess = MutableLiveData<Boolean?>()

    // 开始 60 秒倒计时
    val tickState = MutableLiveData<Boolean?>()

    // 验证码被服务端拒绝
    val codeErrorFlag = MutableLiveData<Boolean?>()

    // 手机号有误
    val phoneNumError = MutableLiveData<Boolean?>()

    // 获取验证码按钮可点：请求中为 false，结束后为 true
    val codeReponse = MutableLiveData<Boolean>()

    // 登录完成
    val loginStatus = MutableLiveData<Boolean>()

    // 登录成功的会话
    val loginData = MutableLiveData<Session>()

    fun startGetValidCode(mobile: String) {
        // This is set before launching, so a second tap is blocked while the request runs.
        codeReponse.value = false
        viewModelScope.launch {
            request({
                userService.startGetValidCode(GetValidCode(mobile)).dataConvert()
                codeSendSuccess.value = true
                tickState.value = true
            }, {}, {
                codeReponse.value = true
            }, showLoading = true)
        }
    }

    fun login(mobile: String, code: String) {
        viewModelScope.launch {
            request({
                val session = userService.mobileLogin(MobileLoginForm(mobile = mobile, code = code)).dataConvert()
                saveLoginSession(session)
                loginData.value = session
                loginStatus.value = true
            }, {
                // Only a ResponseError marks the code as wrong; other exceptions just post
                // LoginErrorEvent.
                if (it is ResponseError) codeErrorFlag.value = true
                EventBus.getDefault().post(LoginErrorEvent())
            }, showLoading = true)
        }
    }
}

/*
 * Turns a login reply into a signed-in state for the one-tap and WeChat login screen. Both login
 * paths go through login, which runs the call with a loading indicator. It then hands the Session
 * to saveLoginSession, publishes it in loginData, and posts LoginErrorEvent on EventBus for any
 * failure. registerBindMobile binds a phone number and republishes the stored session with
 * goBindMobile cleared.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.events.LoginErrorEvent
import com.bridedor.shiyu.bean.events.LoginEvent
import com.bridedor.shiyu.bean.forms.MobileQuickForm
import com.bridedor.shiyu.bean.forms.RegisterMobileBindForm
import com.bridedor.shiyu.bean.forms.WeiXinForm
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.LoginStatusUtils
import com.bridedor.shiyu.utils.SessionUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 登录成功后的会话处理：保存会话、记下登录状态，已完成注册的连接融云，并通知登录结果
 */
internal fun saveLoginSession(session: Session) {
    // The session is saved before the login status and the RongCloud connection, so code reacting
    // to either can read it; LoginEvent is posted last.
    SessionUtils.saveSession(session)
    LoginStatusUtils.loginSuccess()
    // An account that has not finished registration is not connected here;
    // FillInformationViewModel connects once the profile is submitted.
    if (session.regComplete) {
        RongCloudManager.connectRongCloudServerWithComplete(null, true)
    }
    EventBus.getDefault().post(LoginEvent(true))
}

/**
 * 登录页：一键登录、微信登录、注册时绑定手机号
 */
class LoginViewModel : BaseViewModel() {

    private val userService by lazy { Requests.create(UserService::class.java) }

    // 粘贴验证码
    val pasteFlag = MutableLiveData<Boolean?>()

    // 发起微信授权
    val weixinLoginFlag = MutableLiveData<Boolean>()

    // Fragment_State_Phone 输入手机号 / Fragment_State_Code 输入验证码
    val currentFragmentState = MutableLiveData<String>()

    // 登录成功的会话
    val loginData = MutableLiveData<Session>()

    /**
     * 本机号码一键登录，token 为极光认证返回的 loginToken
     */
    fun fastLogin(token: String) {
        login { userService.mobileQuick(MobileQuickForm(jgToken = token)).dataConvert() }
    }

    /**
     * 微信登录，code 为微信授权码
     */
    fun weiXinLogin(code: String) {
        login { userService.weiXinLogin(WeiXinForm(wxCode = code)).dataConvert() }
    }

    /**
     * call is a suspend function, so the network call runs inside the request block and its
     * failure reaches the error handler below.
     */
    private fun login(call: suspend () -> Session) {
        viewModelScope.launch {
            request({
                val session = call()
                saveLoginSession(session)
                // This is published after saveLoginSession, so an observer that navigates on
                // loginData finds the session already stored.
                loginData.value = session
            }, {
                EventBus.getDefault().post(LoginErrorEvent())
            }, showLoading = true)
        }
    }

    /**
     * 注册时绑定手机号：type 为 Code（手机号+验证码）或 Fast（一键绑定，token 为极光 loginToken）。
     * 绑定成功后会话里不再需要绑定，按登录成功继续（去填写资料或进入首页）
     */
    fun registerBindMobile(
        uid: String,
        mobile: String? = null,
        type: String = "Code",
        code: String? = null,
        token: String? = null
    ) {
        viewModelScope.launch {
            request({
                userService.registerBindMobile(
                    RegisterMobileBindForm(uid, mobile, code, token, type)
                ).dataConvert()
                // Only goBindMobile changes; the rest comes from the stored session, and with none
                // stored a default Session is saved.
                val session = (SessionUtils.getCurrentSession() ?: Session()).copy(goBindMobile = false)
                SessionUtils.saveSession(session)
                loginData.value = session
            }, {
                EventBus.getDefault().post(LoginErrorEvent())
            }, showLoading = true)
        }
    }
}

/*
 * Login and logout flows shared across screens. loginByMobile sends the phone number and code
 * through UserService, unwraps the reply with dataConvert, saves the session and then reports it.
 * loginOutSuccess tears down the voice room, local conversations, IM, heartbeat, session and local
 * login state in a fixed order, then announces LoginEvent(false) before calling back.
 */
package com.bridedor.shiyu.support

import com.bridedor.shiyu.bean.events.LoginEvent
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.UserHeartManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.LoginStatusUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.saveLoginSession
import kotlinx.coroutines.CancellationException
import org.greenrobot.eventbus.EventBus

/**
 * 登录与退出登录的共用流程。
 */
object LoginManager {
    /**
     * Created on first use and reused by every login call.
     */
    private val userService by lazy { Requests.create(UserService::class.java) }

    /** 手机号 + 验证码登录：成功即保存会话并回调 [success]，失败回调 [error] */
    suspend fun loginByMobile(mobile: String, code: String, success: (Session) -> Unit, error: (Throwable) -> Unit) {
        val session = try {
            userService.mobileLogin(MobileLoginForm(mobile = mobile, code = code)).dataConvert()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error(e)
            return
        }
        // Only the request sits inside the try; failures from saving or from success propagate to
        // the caller, not to error.
        saveLoginSession(session)
        success(session)
    }

    /** 退出登录（如注销成功后）：离开语音房、断开 IM、停心跳、清会话与本地登录状态，然后回调 */
    fun loginOutSuccess(callback: () -> Unit) {
        HuanViewModelManager.familyVoiceRoomViewModel.quit()
        LoginStatusUtils.clearLocalConversations()
        RongCloudManager.logout()
        UserHeartManager.stopBeat()
        SessionUtils.clearSession()
        LoginStatusUtils.logout()
        // Posted after the session is cleared, so subscribers see the logged-out state.
        EventBus.getDefault().post(LoginEvent(false))
        callback()
    }
}

/*
 * Keeps a per-user login flag in the local database and tears down the session when it expires.
 * Reads run synchronously on the caller's thread. Writes run in a GlobalScope coroutine on
 * Dispatchers.IO, and runCatching swallows their errors, so callers get no completion or failure
 * signal. loginSessionInvalid chains the other helpers in a fixed order.
 */
package com.bridedor.shiyu.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.events.LoginEvent
import com.bridedor.shiyu.database.HuanQueDatabase
import com.bridedor.shiyu.database.table.LoginStatus
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.UserHeartManager
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object LoginStatusUtils {

    fun getLoginStatus(): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        // Looked up by SessionUtils.userId. No row leaves the LiveData null, while a row whose
        // value or login is null gives false. setValue requires the main thread.
        HuanQueDatabase.instance.loginStatusDao().getLoginStatus(SessionUtils.userId)?.run {
            liveData.value = value?.login ?: false
        } ?: run {
            liveData.value = null
        }
        return liveData
    }

    /**
     * 登录成功，存入数据库
     */
    fun loginSuccess() {
        GlobalScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    val loginStatus = LoginStatus(SessionUtils.userId, true)
                    HuanQueDatabase.instance.loginStatusDao().insert(loginStatus)
                }
            }
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        GlobalScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Called without a user id, unlike the insert.
                    HuanQueDatabase.instance.loginStatusDao().deleteLoginStatus()
                }
            }
        }
    }

    /**
     * 清除本地缓存消息
     */
    fun clearLocalConversations() {
        // postValue works from any thread; any thrown exception is discarded.
        runCatching {
            HuanViewModelManager.huanQueViewModel.conversationListData.postValue(null)
        }
    }

    /**
     * 登录失效
     */
    fun loginSessionInvalid() {
        HuanViewModelManager.familyVoiceRoomViewModel.quit()
        clearLocalConversations() //清除消息
        SessionUtils.clearSession()  //清除信息
        // RongCloud logout runs only when the client reports CONNECTED.
        if (RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RongCloudManager.logout()
        }
        UserHeartManager.stopBeat()
        EventBus.getDefault().post(LoginEvent(false))
        // The row is deleted asynchronously, so it may still exist when the login screen opens.
        logout()
        AppHelper.openTouch("login")
    }
}

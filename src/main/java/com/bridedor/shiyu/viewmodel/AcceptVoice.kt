/*
 * Accepts an incoming voice call on the server and, when the response reports too many violations,
 * shows a warning dialog over the current activity after a one-second pause.
 */
package com.bridedor.shiyu.viewmodel

import android.app.Activity
import com.bridedor.shiyu.base.dialog.CommonDialogFragmentNew
import com.bridedor.shiyu.bean.beans.ChatOpResult
import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.dataConvert
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay

internal suspend fun PhoneCallViewModel.acceptVoice() {

    // Set before the request so the call counts as accepted while it runs; acceptVoiceError clears
    // it again on failure.
    hasAccepted = true

    val acceptBean =
        socialService.netcallAccept(NetcallIdForm(callId)).dataConvert<ChatOpResult>()
    // Clears the stored showWarnTip value after each successful accept request.
    MMKV.defaultMMKV().encode("showWarnTip", "")
    if (acceptBean.showWarnTip == "True") {
        delay(1000)
        val currentActivity: Activity? = CommonInit.instance.currentActivity
        val dialog = CommonDialogFragmentNew.create(
            title = "温馨提醒",
            content = "您当日违规次数过多，请文明通话，若再违规，将导致封禁功能或封号处理",
            okText = "我知道了", cancelText = "",
            callback = CommonDialogFragmentNew.Callback({ }, { })
        )
        if (currentActivity != null) {
            dialog.show(currentActivity)
        }
    }
}

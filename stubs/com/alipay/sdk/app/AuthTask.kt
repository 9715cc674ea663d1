// Stand-in for Alipay's AuthTask: no authorisation on this host; every request answers cancelled (resultStatus 6001).
package com.alipay.sdk.app

import android.app.Activity

class AuthTask(activity: Activity) {
    fun authV2(authInfo: String?, isShowLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户取消")
}

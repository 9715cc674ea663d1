// Stand-in for Alipay's PayTask: no payment is made on this host; every payment answers cancelled/unpaid (resultStatus 6001).
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {
    fun payV2(orderInfo: String?, showPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户取消")
}

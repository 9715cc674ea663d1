/*
 * Routes a tapped push: parseJson reads touchType and touchValue from the payload and hands them
 * to the main activity route as pushType and pushValue, and parseJson2 opens the target page at
 * once through AppHelper.
 */
package com.bridedor.platform_push.receiver

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.utils.SessionUtils

/**
 * 推送点击处理：通知里的 appData 为 {"touchType":"","touchValue":""}
 */
object RPushUtil {

    // 冷启动：交给首页，首页再按 pushType/pushValue 跳转
    fun parseJson(appData: String, context: Context) {
        val json = JSONObject.parseObject(appData) ?: return
        // A tap that arrives before registration is complete is dropped, not kept for later.
        if (!SessionUtils.regComplete) return
        ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
            .withString("pushType", json.getString("touchType") ?: "")
            .withString("pushValue", json.getString("touchValue") ?: "")
            .navigation(context)
    }

    // 首页已在：直接打开推送指定的页面
    fun parseJson2(pushType: String, pushValue: String, activity: Activity) {
        if (pushType.isNotEmpty()) {
            AppHelper.openTouch(pushType, pushValue, activity)
        }
    }
}

package com.bridedor.shiyu.manager

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.helper.AppHelper

/**
 * 悬浮窗点击后的页面跳转（应用在后台时，不依赖当前 Activity）
 */
object ServiceManager {

    val socializeService = SocializeService
    val sysNoticeService = SysNoticeService

    object SocializeService {
        /** 打开与 targetUserId 的私聊 */
        fun gotoPrivateChatting(targetUserId: String) = AppHelper.openTouch("PrivateChat", targetUserId)
    }

    object SysNoticeService {
        /** 系统通知在主页消息里，按推送 SystemNotice 的方式打开主页 */
        fun gotoSysNoticeList() {
            ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
                .withString("pushType", "SystemNotice")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation()
        }
    }
}

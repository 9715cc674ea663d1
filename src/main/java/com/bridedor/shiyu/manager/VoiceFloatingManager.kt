package com.bridedor.shiyu.manager

import android.content.Intent
import com.blankj.utilcode.util.Utils

/**
 * 通话小窗（PhoneCallFloatingService）：通话结束或回到通话页时关掉。
 */
object VoiceFloatingManager {
    fun hideFloatingView() {
        val app = Utils.getApp()
        app.stopService(Intent().setClassName(app, "com.bridedor.shiyu.service.PhoneCallFloatingService"))
    }
}

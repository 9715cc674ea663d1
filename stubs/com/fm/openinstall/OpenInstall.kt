// Stand-in for the OpenInstall SDK: no attribution service here; install and wake-up queries answer with empty data on the main thread.
package com.fm.openinstall

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData

object OpenInstall {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun preInit(context: Context) {}

    @JvmStatic
    fun init(context: Context) {}

    @JvmStatic
    fun getInstall(adapter: AppInstallAdapter) {
        main.post { adapter.onInstall(AppData()) }
    }

    @JvmStatic
    fun getWakeUp(intent: Intent?, adapter: AppWakeUpAdapter) {
        main.post { adapter.onWakeUp(AppData()) }
    }
}

/*
 * Initialises TaskDispatcher with the application, then builds a new dispatcher, queues the Rong,
 * OSS and real-name tasks in that order, and starts them; how and on which threads they run is up
 * to the dispatcher.
 */
package com.bridedor.shiyu.app

import android.app.Application
import com.bridedor.shiyu.init.OssTask
import com.bridedor.shiyu.init.RealNameTask
import com.bridedor.shiyu.init.RongTask
import org.jay.launchstarter.TaskDispatcher

/**
 * 同意隐私协议后，再初始化启动时因未同意而跳过的 SDK（融云、OSS、实名）
 */
object LateInitSdkManager {
    fun initSDk(application: Application) {
        TaskDispatcher.init(application)
        TaskDispatcher.createInstance()
            .addTask(RongTask())
            .addTask(OssTask())
            .addTask(RealNameTask())
            .start()
    }
}

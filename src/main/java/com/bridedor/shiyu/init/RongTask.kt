/*
 * Initializes the RongIM client on the main thread at startup and passes an empty completion
 * callback.
 */
package com.bridedor.shiyu.init

import com.bridedor.shiyu.manager.RongCloudManager
import org.jay.launchstarter.Task

class RongTask : Task() {
    /** 同意隐私后紧接着就连接融云（WelcomeActivity）：在调用线程上初始化完，连接前收消息的监听已设好 */
    override fun runOnMainThread() = true

    override fun run() {
        RongCloudManager.rongCloudInit(CommonInit.getInstance().context) {
        }
    }
}

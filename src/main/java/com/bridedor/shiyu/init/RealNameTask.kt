/*
 * Looks up the real-name service through ARouter and initializes it; when no provider is
 * registered, nothing happens.
 */
package com.bridedor.shiyu.init

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.interfaces.routerservice.IRealNameService
import org.jay.launchstarter.Task

class RealNameTask : Task() {
    override fun run() {
        ARouter.getInstance().navigation(IRealNameService::class.java)?.init(CommonInit.getInstance().context)
    }
}

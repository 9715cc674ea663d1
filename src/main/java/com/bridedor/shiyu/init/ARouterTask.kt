/*
 * Initializes ARouter at startup, after registering its generated route classes by name.
 */
package com.bridedor.shiyu.init

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import org.jay.launchstarter.Task

/**
 * 路由初始化。路由表由 arouter-compiler 生成；找不到 dex 时（如 Robolectric）按注册插件的做法先登记生成的类
 */
class ARouterTask : Task() {
    /** 页面跳转都要路由：启动时等它完成 */
    override fun needWait() = true

    override fun run() {
        // register is private in LogisticsCenter, so it is reached by reflection with access
        // turned on.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        // Each short name is added after the generated-class prefix, so "Root$$app" becomes
        // ARouter$$Root$$app in the routes package; registering must come before init.
        for (name in listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app", "Interceptors\$\$app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$name")
        }
        ARouter.init(CommonInit.getInstance().app)
    }
}

/*
 * Sets up the default EventBus with the generated subscriber index when YeLiaoApp is first loaded.
 * In onCreate it applies an optional base URL override, starts MMKV, and initialises the common
 * and core modules with the application. The WeChat API is created on first request and then
 * cached in the companion.
 */
package com.bridedor.shiyu.app

import android.app.Application
import com.bridedor.shiyu.CoreEventBusIndex
import com.bridedor.shiyu.core.init.HuanQueInit
import com.bridedor.shiyu.init.CommonInit
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

/**
 * 应用入口：公共模块初始化，微信 API 在首次使用时注册
 */
class YeLiaoApp : Application() {

    companion object {
        private const val WX_APP_ID = "YOUR_WX_APP_ID"
        private var mWxApi: IWXAPI? = null

        init {
            // 订阅者索引：register 时按表取订阅方法，不再反射扫描；须在任何 EventBus.getDefault() 之前
            EventBus.builder().addIndex(CoreEventBusIndex()).installDefaultEventBus()
        }

        /**
         * Uses CommonInit's context, so call this only after onCreate has run initContext.
         */
        fun getWxApi(): IWXAPI? {
            if (mWxApi == null) {
                mWxApi = WXAPIFactory.createWXAPI(CommonInit.getInstance().context, WX_APP_ID, true).apply {
                    registerApp(WX_APP_ID)
                }
            }
            return mWxApi
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 服务器地址可由启动参数指定（例如本机的服务端）
        System.getProperty("shiyu.baseUrl")?.let { CommonInit.getInstance().baseUrl = it }
        MMKV.initialize(this)
        CommonInit.getInstance().initContext(this)
        HuanQueInit.getInstance().init(this)
    }
}

// Stand-in for Pangle's TTAdSdk: the SDK starts at once; ads come from the placeholder loader (TTAdNative), mediation preloading finds nothing.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.mediation.IMediationManager

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, msg: String)
    }

    private val manager = TTAdManager()
    private val mediation = IMediationManager { _, _, _, _ -> }

    @JvmStatic
    fun init(context: Context, config: TTAdConfig) {}

    @JvmStatic
    fun start(callback: Callback) {
        Handler(Looper.getMainLooper()).post { callback.success() }
    }

    @JvmStatic
    fun getAdManager() = manager

    @JvmStatic
    fun getMediationManager(): IMediationManager? = mediation
}

/*
 * Starts the TTAdSdk ad SDK and exposes its manager and a banner preload. Both init overloads go
 * through doInit, which builds the config, calls TTAdSdk.init and then start, and tracks progress
 * in two flags. sStarting is true while a start is pending, and sInit becomes true after success.
 * preloadDraw builds a request list from the stored ad code id and hands it to the mediation
 * manager together with the current top activity.
 */
package com.ixletro.basemodel.util

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.utils.SessionUtils

object TTAdManagerHolder {

    private val TAG = "TTAdManagerHolder"
    /**
     * Any code can read this flag, but only code in the same module can change it.
     */
    var sInit //是否sdk初始化完毕
            = false
        internal set

    /**
     * Volatile, so a write made in an SDK callback is seen by threads that call init later.
     */
    @Volatile
    private var sStarting = false

    @JvmStatic
    fun get(): TTAdManager {
        return TTAdSdk.getAdManager()
    }


    /**
     * 初始化穿山甲sdk
     *
     * @param context
     */
    fun init(context: Context) {
        // Exceptions thrown while starting are printed and swallowed, so the caller gets no sign
        // of failure.
        try {
            doInit(context, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun init(context: Context, onSuccess: () -> Unit) {
        try {
            // onSuccess runs only if this call actually starts the SDK and the start succeeds. If
            // the SDK is already running or starting, the callback is never called.
            doInit(context, onSuccess)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun doInit(context: Context, onSuccess: (() -> Unit)?) {
        if (!sInit && !sStarting) {
            // Runs only while sInit is false and no start is pending, so repeated init calls do not set the SDK up again.
            sStarting = true
            TTAdSdk.init(context, buildConfig())
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    sInit = true
                    sStarting = false

                    onSuccess?.invoke()
                }

                override fun fail(code: Int, msg: String) {
                    // Clearing only sStarting lets a later init call try the start again, and
                    // onSuccess is never called on failure.
                    sStarting = false
                }
            })
            // sInit is set only from success(), as is the onSuccess call.
        }
    }

    @JvmStatic
    fun preloadDraw() {
        Log.d(TAG, "preloadDraw: ")

        //声明AdSlot参数信息，通过构造者模式设置。这里可以对比自定义预加载信息列表的释义说明
        val list: MutableList<IMediationPreloadRequestInfo> = mutableListOf()

        val adsCodeId = SessionUtils.getAdsCodeId()
        // A null or empty ad code id leaves the list empty, and preload is still called with that
        // empty list.
        if (!adsCodeId.isNullOrEmpty()) {
            /**
             * 这里展示的信息均为起点示例，请根据您的adn代码位配置进行配置。
             * 注意：预加载通常加载一个代码位配置的一个AdSlot信息，广告推广按照具体产品要求。
             */
            val bannerSlot = AdSlot.Builder()
                .setImageAcceptedSize(
                    DensityHelper.dp2px(300f),
                    DensityHelper.dp2px(60f)
                ) //这个参数设置即可，不影响模板的广告
                .setExpressViewAcceptedSize(
                    (DensityHelper.dp2px(300f)).toFloat(),
                    (DensityHelper.dp2px(60f)).toFloat()
                ) //可选字段
                .build()
            // Each preload entry carries one ad code id for its AdSlot.
            val adnIds: MutableList<String> = ArrayList()
            adnIds.add(adsCodeId)
            // 广告类型 5
            list.add(MediationPreloadRequestInfo(5, bannerSlot, adnIds))
        }

        /**
         * 创建预加载请求，需要Activity
         */
        ActivityUtils.getTopActivity()?.let { context ->
            //创建预加载管理工具类
            val mMediationManager = TTAdSdk.getMediationManager()
            //预加载数据
            mMediationManager?.preload(
                context,
                list, 3, 2
            )
        }
    }

    /**
     * 构建TTAdConfig配置信息
     * @return
     */
    private fun buildConfig(): TTAdConfig {
        // The app id is read from SessionUtils each time this runs. Debug mode follows whether the
        // app is a debug build, and both mediation and multi-process support are turned off.
        return TTAdConfig.Builder()
            .appId(SessionUtils.getAdsAppidStyle())
            .allowShowNotify(true)
            .debug(AppUtils.isAppDebug())
            .useMediation(false)
            .customController(JoyTTCustomController())
            // 允许直接下载的网络类型
            .directDownloadNetworkType(4, 3)
            .supportMultiProcess(false)
            .build()
    }


}

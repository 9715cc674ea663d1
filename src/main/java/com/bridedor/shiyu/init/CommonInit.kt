/*
 * Holds process-wide app state in a lazily created singleton and runs the shared start-up of the
 * app's libraries. There are two start-up paths. init prepares preferences, registers lifecycle
 * hooks through sameInit, then runs a task dispatcher in initTask. initWithCoroutines registers
 * the same hooks and starts the libraries in parallel coroutines. The registered activity
 * callbacks and process observer keep currentActivity, mActCount and isAppOnForeground up to date
 * for readers of the singleton. mContext is lateinit, so context and app must not be read before
 * initContext or initWithCoroutines has assigned it.
 */
package com.bridedor.shiyu.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.manager.ActivitiesManager
import com.bridedor.shiyu.manager.FloatTouchViewManager
import com.bridedor.shiyu.manager.GlobalDataPool
import com.bridedor.shiyu.manager.GlobalDialogManager
import com.bridedor.shiyu.manager.OrderDialogManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.manager.UserHeartManager
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.suger.hideDialogs
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.utils.PerfLogManager
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.ULog
import com.bridedor.shiyu.utils.svga.SVGAHelper
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig

import java.io.File
import java.lang.ref.WeakReference
import java.security.SecureRandom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.jay.launchstarter.TaskDispatcher

/**
 * 公共初始化部分的处理类
 */
class CommonInit {
    /**
     * Set by initTask. When inSDK is true it is cleared to null after a blocking run; otherwise it
     * keeps a dispatcher whose tasks were queued but not started.
     */
    var taskDispatcher: TaskDispatcher? = null
    var isAppOnForeground=false
    var DIALOG_COUNT=0

    companion object{
        /**
         * Volatile, so a thread that sees a non-null singleton in getInstance also sees a fully
         * built object.
         */
        @Volatile
        private var singleton: CommonInit?=null
        fun getInstance():CommonInit{
            // The outer check skips locking once the instance exists. The inner check stops two
            // threads that both passed the outer check from building two instances.
            if (singleton == null){
                synchronized(CommonInit::class.java){
                    if (singleton == null){
                        singleton = CommonInit()
                    }
                }
            }
            return singleton!!
        }
        /**
         * Property form of getInstance. The JvmName keeps its getter from clashing on the JVM with
         * the getInstance method.
         */
        val instance: CommonInit @JvmName("instanceValue") get() = getInstance()
    }
    /**
     * Assigned only by initContext and initWithCoroutines; init does not assign it.
     */
    private lateinit var mContext: Application

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts the activities
     * currently started.
     */
    private var mActCount = 0

    private var mFastLoginContentView: FrameLayout? = null

    /**
     * Weak, so holding the latest activity does not keep a destroyed activity in memory.
     */
    private var mActivityReference: WeakReference<Activity>? = null
    fun getCurrentActivity(): Activity? = currentActivity
    /**
     * Written on every onActivityStarted and onActivityResumed. Setting null clears the referent
     * but keeps the wrapper, so the getter then also returns null.
     */
    var currentActivity: Activity?
        @JvmName("currentActivityValue") get() = if (mActivityReference != null) {
            mActivityReference!!.get()
        } else {
            null
        }
        set(activity) {
            if (activity != null) {
                mActivityReference = WeakReference(activity)
            } else {
                if (mActivityReference != null) {
                    mActivityReference!!.clear()
                }
            }
        }


    var isClearMessageRemove = false

    var inSDK=true
    var ptStatus: String = "R"
        set(value) {
            field = value
        }
    var appFlavor: String = "SY"
        set(value) {
            field = value
        }

    private var mMainActivityReference: WeakReference<Activity>? = null
    /**
     * Works like currentActivity, but none of the lifecycle callbacks registered here write it.
     */
    var mainActivity: Activity?
        get() = if (mMainActivityReference != null) {
            mMainActivityReference!!.get()
        } else {
            null
        }
        set(activity) {
            if (activity != null) {
                mMainActivityReference = WeakReference(activity)
            } else {
                if (mMainActivityReference != null) {
                    mMainActivityReference!!.clear()
                }
            }
        }

    var messageSortType: String = "SORT_TIME" // 会话的排序方式

    private var urlTest = "http://office.example:9205/"
    var mDeviceId = ""
    var isConversationUnTAG = "" // 会话类型标签的标识

    /**
     * Written only by getMatchTextView, so it stays null until one of the two login authorization
     * screens checked in onActivityResumed has been resumed.
     */
    var loginView: View? = null // 一键登录的view
        private set

    /**
     * Assigned in the Fresco step of initWithCoroutines; no other method here sets it.
     */
    var frescoConfig: ImagePipelineConfig? = null

    var ISCLEARUNREAD = false

    private var mBaseUrl: String? = null

    val context: Context
        @JvmName("contextValue") get() = mContext.applicationContext
    fun getContext(): Context = context

    val app: Application
        @JvmName("appValue") get() = mContext
    fun getApp(): Application = mContext


    /**
     * Falls back to the release address while mBaseUrl is null. Once mBaseUrl is set, directly or
     * through setBaseUrlByMode, that value is returned instead.
     */
    var baseUrl: String
        get() = mBaseUrl ?: "https://api.chatapp.example/"
        set(baseUrl) {
            mBaseUrl = baseUrl
        }

    /**
     * Returns the saved value when one exists, whatever length is passed. Only a call with nothing
     * saved generates and stores a new string. Each character is one hex digit from 0 to f, so
     * length 8 gives eight characters such as 3f0a9c1e.
     */
    fun getRandomDeviece(length: Int): String {  // 生成随机的十六进制字符串并保存，保证每台设备唯一
        val saveStr = SharedPreferencesUtils.getString("devicerandom", "" )
        if (saveStr.isNotEmpty()) {
            return SharedPreferencesUtils.getString("devicerandom", "" )
        }
        val random = SecureRandom()
        val stringBuilder = StringBuilder(length)
        for (i in 0 until length) {
            stringBuilder.append(Integer.toHexString(random.nextInt(16)))
        }

        // Stored before returning, so later calls, including those in later launches, get the same
        // string.
        SharedPreferencesUtils.commitString("devicerandom", stringBuilder.toString())
        return stringBuilder.toString()
    }

    fun initContext(application: Application) {
        mContext = application
    }

    /**
     * 公共初始化，在主项目一些依赖初始化的时候，需要公共模块优先初始化的处理
     */
    fun init(application: Application) {
        // Preferences must be ready before initTask reads the privacy flag from them.
        SharedPreferencesUtils.init(application)
        sameInit(application)
        initTask(application)
    }

    fun setBaseUrlByMode(debug: Boolean) {
        // 如果在切换环境前，代码中修改了baseUrl，需要传入是否debug，设置测试环境生效
        if (mBaseUrl == null) {
            mBaseUrl = if (debug) {
                urlTest
            } else {
                "https://api.chatapp.example/"
            }
        }
    }

    /**
     * Depth-first search under view for the first TextView whose trimmed text contains matchStr;
     * nested groups are searched before the remaining siblings. Returns null when view is not a
     * ViewGroup or nothing matches. loginView is touched only when matchStr equals
     * GlobalDataPool.loginContent.
     */
    private fun getMatchTextView(view: View, matchStr: String): TextView? {
        if (view is ViewGroup) {
            if (matchStr == GlobalDataPool.loginContent) {
                // Every ViewGroup visited during the walk overwrites loginView; when a match is
                // found it is set to the group that directly contains the matching label.
                loginView = view
                logger("一键登录ggg = 111$view")
            }
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                logger("MatchTextView view = $childView,width = ${childView.width},height = ${childView.height}")
                if (childView is TextView) {
                    if (childView.text.toString().trim().contains(matchStr)) {
                        if (matchStr == GlobalDataPool.loginContent) {
                            loginView = view
                        }
                        return childView
                    }
                } else {
                    // A match inside a child group ends the whole search. A null result moves on
                    // to the next sibling.
                    getMatchTextView(childView,matchStr)?.let {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * Queues tasks in this order: ARouter, Fresco, the three privacy-gated tasks when allowed,
     * then SVGA.
     */
    fun initTask(application: Application) {
        ToastUtils.init(application)
        RongCloudManager.clearRoomList()
        TaskDispatcher.init(application)
        taskDispatcher = TaskDispatcher.createInstance()
        taskDispatcher?.addTask(ARouterTask())
            ?.addTask(FrescoTask())?.apply {
                // The messaging, OSS and real-name tasks are added only once the stored privacy
                // flag is true. A missing flag reads as false and skips them.
                if (SharedPreferencesUtils.getBoolean("Welcome_privacy_Fragment",false)){
                    addTask(RongTask())
                    addTask(OssTask())
                    addTask(RealNameTask())
                }
                addTask(SVGATask())
            }
        // With inSDK true the call blocks until every task finishes, then drops the dispatcher.
        // With it false, nothing here starts the queued tasks.
        if (inSDK) {
            taskDispatcher?.start()
            // 同步等待所有任务结束
            taskDispatcher?.await()
            taskDispatcher = null
        }
    }


    /**
     * 特别多参数需要初始化时用协程来统一初始化
     */
    suspend fun initWithCoroutines(application: Application) {
        val start = System.currentTimeMillis()
        logger("common init start---- ")
        // Assigned first so that context, app and every coroutine below can use it.
        this.mContext = application
        sameInit(application)

        // Runs outside the coroutineScope below, so OSS set-up and the log retry are not awaited
        // and may finish after this function returns.
        GlobalScope.launch {
            // OSS 初始化
            val speedStart = System.currentTimeMillis()
            OssUpLoadManager.initOss(mContext)
            ULog.i("init initOss----" + Thread.currentThread() + " duration=" + (System.currentTimeMillis() - speedStart) + " ")
            
            PerfLogManager.retryUploadPreviousSessionLog()
        }


        // coroutineScope returns only after every async child completes. A failure in one child
        // cancels the others and is rethrown to the caller.
        coroutineScope {
            val scopeStart = System.currentTimeMillis()
            logger("Common init coroutineScope start} ")
            // No dispatcher is given, so this block runs on the caller's dispatcher while the
            // others run on Dispatchers.Default.
            val normal = async {
                logger("init normal start---" + Thread.currentThread() + " ")
                val start2 = System.currentTimeMillis()
                ToastUtils.init(application)
                SharedPreferencesUtils.init(application)
                RongCloudManager.clearRoomList()
                logger("init 普通内容初始化 end " + Thread.currentThread() + " duration=" + (System.currentTimeMillis() - start2) + " ")
            }


            val aRouter = async(Dispatchers.Default) {
                logger("init aRouter start---" + Thread.currentThread() + " ")
                val start3 = System.currentTimeMillis()
                ARouter.init(mContext)
                logger("init ARouter----" + Thread.currentThread() + " duration=" + (System.currentTimeMillis() - start3) + " ")
            }


            val fresco = async(Dispatchers.Default) {
                logger("init fresco start---" + Thread.currentThread() + " ")
                val start4 = System.currentTimeMillis()
                // 图片 加入http请求
                val configBuilder = DiskCacheConfig.newBuilder(mContext)
                // A "fresco" folder under the app cache directory is created up front and supplied
                // to the disk cache as its base path.
                val cachDir = mContext.cacheDir
                val fileCach = File(cachDir, "fresco")
                if (!fileCach.exists()) {
                    fileCach.mkdir()
                }
                configBuilder.setVersion(1)
                    .setCacheErrorLogger { cacheErrorCategory, requestCategory, message, throwable ->
                        // 缓存异常
                        throwable?.printStackTrace()
                        println("fresco 缓存错误.... cacheErrorCategory -> $cacheErrorCategory class $requestCategory ")
                    }
                    .setBaseDirectoryPathSupplier { fileCach } // 默认缓存的⽬录路径

                // Image downloads go through Requests.imageClient, with downsampling and decode
                // cancellation switched on.
                val config = OkHttpImagePipelineConfigFactory.newBuilder(mContext, Requests.imageClient)
                    .setMainDiskCacheConfig(configBuilder.build())
                    .setDownsampleEnabled(true)
                    .experiment()
                    .setDecodeCancellationEnabled(true)
                    .build()
                // Kept on the singleton so other code can reuse the same pipeline config.
                CommonInit.getInstance().frescoConfig = config

                Fresco.initialize(mContext, config)
                ULog.i("init Fresco----" + Thread.currentThread() + " duration=" + (System.currentTimeMillis() - start4) + " ")
            }

            val rong = async(Dispatchers.Default) {
                logger("init rong start---" + Thread.currentThread() + " ")
                val start6 = System.currentTimeMillis()
                // The callback passed here is empty, so this block does not react to anything
                // reported through it.
                RongCloudManager.rongCloudInit(mContext) {
                }
                ULog.i("init RongCloudManager----" + Thread.currentThread() + " duration=" + (System.currentTimeMillis() - start6))
            }

            val svga = async(Dispatchers.Default) {
                logger("init svga start---" + Thread.currentThread() + " ")
                SVGAHelper.init(mContext)
            }

            // The enclosing scope would wait for these children anyway, but each await also
            // rethrows that child's failure at this point.
            normal.await()
            aRouter.await()
            fresco.await()
            rong.await()
            svga.await()
            logger("Common  coroutineScope  end init----" + Thread.currentThread() + " duration=" + (System.currentTimeMillis() - scopeStart)+" ")
        }

        logger("init Common initWithCoroutines end----" + Thread.currentThread() + " duration=" + (System.currentTimeMillis() - start)+" ")
    }

    /**
     * Shared by both start-up paths. Each call registers one more set of activity callbacks and
     * one more process observer.
     */
    private fun sameInit(application: Application) {
        GlobalDialogManager.init(application)
        FloatTouchViewManager.init(application)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                // Removes the activity pushed in onActivityCreated and hides its dialogs.
                ActivitiesManager.INSTANCE.removeActivities(activity)
                activity.hideDialogs()
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
                logger("onActivityStarted:$activity")
                // Started and stopped events come in pairs, so the count returns to zero when no
                // activity is started.
                mActCount++
                currentActivity = activity
            }

            override fun onActivityStopped(activity: Activity) {
                logger("onActivityStopped:$activity")
                mActCount--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivitiesManager.INSTANCE.push(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                // Runs after currentActivity is updated, so anything reading the singleton sees
                // the resumed activity.
                OrderDialogManager.showNext()
                val win: Window? = activity.window
                // Keeps the screen on while any activity of this process is in the foreground.
                win?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // localClassName is compared against the full class names of two login
                // authorization screens. For these screens only, the content view is scanned to
                // set loginView.
                if (activity.localClassName == "com.cmic.gen.sdk.view.GenLoginAuthActivity" || activity.localClassName == "cn.jiguang.verifysdk.CtLoginActivity"){
                    // peekDecorView returns null before the window's decor exists; in that case
                    // the scan is skipped.
                    val contentView = activity.window?.peekDecorView()?.findViewById<View>(android.R.id.content) ?: return
                    getMatchTextView(contentView,GlobalDataPool.loginContent)
                }
            }

            override fun onActivityPaused(activity: Activity) {

            }
        })
        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
        // after the last one stops. These handlers therefore track the whole app moving between
        // foreground and background, not single screens.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private fun onAppForeground() {
                //前台
                logger("onAppForeground ")
                TopDialogManager.setInChat(true)
                isAppOnForeground=true
                UserHeartManager.startCheckOnline()
                // While a call is active, turning local audio off and back on restarts microphone
                // capture when the app returns to the foreground.
                if (PhoneCallViewModel.isCallOnline()){
                    AgoraManager.mRtcEngine.apply {
                        enableLocalAudio(false)
                        enableLocalAudio(true)
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private fun onAppBackground() {

                //后台
                logger("onAppBackground ")
                // Going to the background changes only the chat flag and isAppOnForeground; the
                // online check started on foreground is not stopped here.
                TopDialogManager.setInChat(false)
                isAppOnForeground=false

            }


        })
    }




}

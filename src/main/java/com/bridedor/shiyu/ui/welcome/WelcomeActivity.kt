/*
 * Decides at launch whether privacy consent is already stored. If it is, startup continues at
 * once; if not, PersonalInformationProtectionFragment is shown, and the activity waits for that
 * ViewModel's agree or cancel state. After consent, control runs checkPermissions, then prepare,
 * finalInit and startActivity. Along the way it resets call flags, schedules any push payload,
 * marks the map SDKs' privacy flags, and then either connects to RongCloud or clears the session
 * and routes to login. In every startup path the activity finishes itself 500 ms after routing.
 */
package com.bridedor.shiyu.ui.welcome

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.ServiceSettings
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.platform_push.receiver.RPushUtil
import com.bridedor.shiyu.R
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.manager.FastLoginManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.RongNotificationInterface2
import com.bridedor.shiyu.suger.reportClick
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.RxUtil
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.viewmodel.AnonymousVoiceViewModel
import com.bridedor.shiyu.viewmodel.PersonalInformationProtectionViewModel
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeActivity : BaseActivity() {
    private val viewModel: WelcomeViewModel by viewModels()
    private var mPersonalInformationProtectionViewModel: PersonalInformationProtectionViewModel? = null
    private var mShowFragment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_welcome
    }

    // 唤起信息弹框
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // decodeLong returns 0 when the key is absent, so the first-launch time is written only
        // once and later launches keep it.
        if (MMKV.defaultMMKV().decodeLong("adsFirstTimer",0) == 0L){
            MMKV.defaultMMKV().encode("adsFirstTimer",System.currentTimeMillis())
        }
        // Activity is not the task root if it was previously running and the user
        // launched the app again from e.g. Recents.
        if (!isTaskRoot) {
            finish()
            // Returning here keeps the duplicate instance from running any initialisation below.
            return
        }
        SPUtils.commitString(GlobalUtils.getKey("RegisterVersion"), "")
        // The flag defaults to false, so when it was never stored, the consent dialog is shown
        // instead of continuing.
        mShowFragment = SharedPreferencesUtils.getBoolean("Welcome_privacy_Fragment", false)
        // Observers are registered before the dialog is shown so that its result is received.
        initViewModel()
        if (mShowFragment) {
            // Here the event is reported only when there is no user id yet (userId below 1), while
            // the agree observer reports it every time.
            if (SessionUtils.userId < 1){
                reportClick("AgreePrivacyRule")
            }
            checkPermissions()
        } else {
            PersonalInformationProtectionFragment.newInstance("WelcomeActivity")
                .show(supportFragmentManager, "PersonalInformationProtectionFragment")
        }
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)

    }

    private fun prepare() {
        // The call and anonymous-voice online flags and the floating program id are reset at each
        // startup.
        PhoneCallViewModel.commitCallOnline(false)
        AnonymousVoiceViewModel.commitAnonymousOnline(false)
        SharedPreferencesUtils.commitLong("PROGRAM_ID_IN_FLOATING", 0)
        getPushClickData()
    }

    private fun getPushClickData() {
        val appData: String? = intent.extras?.getString("appData")
        if (appData != null) {
            // Parsing waits 500 ms on an Rx timer, which by default runs on RxJava's computation
            // scheduler, and it uses the application context.
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribe {
                RPushUtil.parseJson(appData, applicationContext)
            }
        }
    }

    private fun initViewModel() {
        RongNotificationInterface2.removeAllNotification(this)
        mPersonalInformationProtectionViewModel =
            ViewModelProvider(this)[PersonalInformationProtectionViewModel::class.java]
        mPersonalInformationProtectionViewModel?.agreeClickState?.observe(this) {
            // Only a true value starts up the app. The delayed block runs in lifecycleScope, so it
            // is dropped if the activity is destroyed within 500 ms. The late SDK initialisation
            // runs before checkPermissions.
            if(it == true){
                lifecycleScope.launch {
                    delay(500)
                    LateInitSdkManager.initSDk(application)
                    checkPermissions()
                    reportClick("AgreePrivacyRule")
                }
            }
        }

        mPersonalInformationProtectionViewModel?.cancelClickState?.observe(this) {

            // Declining consent closes the welcome screen without starting anything.
            if(it == true){
                finish()
            }
        }

    }


    private fun checkPermissions() {
        if (!SessionUtils.regComplete) {// 快速登录预取号
            FastLoginManager.preLogin()
        }

        // prepare runs before finalInit, whose startActivity schedules this activity's finish.
        prepare()
        finalInit()
    }

    //真正的初始化部分
    private fun finalInit() {

        MMKV.defaultMMKV().encode("isfromVideofate",0)
        // Both map SDKs are told that privacy was shown and agreed, using the current top activity
        // as the context.
        ServiceSettings.updatePrivacyShow(ActivityUtils.getTopActivity(), true, true);
        ServiceSettings.updatePrivacyAgree(ActivityUtils.getTopActivity(), true);
        AMapLocationClient.updatePrivacyShow(ActivityUtils.getTopActivity(), true, true);
        AMapLocationClient.updatePrivacyAgree(ActivityUtils.getTopActivity(), true);
        startActivity()
    }

    //跳转到主页或者登录
    private fun startActivity() {
        if (SessionUtils.regComplete) {//是否是登录状态
            RongCloudManager.connectRongCloudServerWithComplete(null, true) // login
            AppHelper.openTouch("main_page")//【埋点】
            // A userId of 0 is not passed to the crash reporter.
            if (SessionUtils.userId != 0L) {
                CrashReport.setUserId(SessionUtils.userId.toString())
            }
        } else {
            SessionUtils.clearSession()
            ARouter.getInstance().build("/app/activity/LoginActivity").navigation(this)
        }
        // Passing 0 for both animations turns off the transition.
        overridePendingTransition(0, 0)
        // finish is delayed by 500 ms, so this screen closes after the navigation above has begun.
        RxUtil.post({
            finish()
        }, 500)
    }

    data class OpenData(var ybCode: String = "")
}

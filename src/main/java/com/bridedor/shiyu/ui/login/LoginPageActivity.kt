/*
 * Shows the login landing page and routes the user into WeChat login, carrier one-tap login or SMS
 * phone login, and sends a successful session on to the main screen, phone binding or profile
 * filling. Clicks on the WeChat and phone buttons first require the agreement check, which is kept
 * in a shared view model and mirrored onto the iv_agreement view. One-tap login runs through
 * fastLoginInit, then getDialogLoginToken and setDialogUiConfig. These share checkPrivacy,
 * checkBox, token_Login and mIsNeedBindPhone across SDK callbacks. Results arrive through
 * LoginViewModel.loginData or EventBus events, and OpenInstall install and wake-up data are stored
 * in MMKV on every resume.
 */
package com.bridedor.shiyu.ui.login

import com.alibaba.android.arouter.facade.annotation.Route
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bytedance.ads.convert.BDConvert
import com.bridedor.shiyu.R
import com.bridedor.shiyu.adapter.LoginPicAdapter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.events.LoginErrorEvent
import com.bridedor.shiyu.bean.events.WeiXinAuthFailEvent
import com.bridedor.shiyu.bean.events.WeiXinCodeEvent
import com.bridedor.shiyu.constant.Agreement
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.ActivitiesManager
import com.bridedor.shiyu.manager.FastLoginManager
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.reportClick
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.support.WXApiManager
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.ui.welcome.PrivateFragment
import com.bridedor.shiyu.ui.welcome.WelcomeActivity
import com.bridedor.shiyu.utils.ClickListenerUtils
import com.bridedor.shiyu.utils.RxUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.AnonymousVoiceViewModel
import com.bridedor.shiyu.viewmodel.LoginViewModel
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.tencent.mmkv.MMKV

import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter route path, so other modules can open this page by this string instead of by class.
 */
@Route(path = "/app/activity/LoginActivity")
class LoginPageActivity : BaseActivity() {
    /**
     * Delegates.observable runs its callback after the assignment, so reading checkPrivacy here
     * already gives newValue. Checking the agreement hides placeView, and unchecking shows it
     * again.
     */
    private var checkPrivacy: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (checkPrivacy) {
            placeView?.hide()
        } else {
            placeView?.show()
        }
    }
    /**
     * Number of cancels in the check dialog. Nothing in this class resets it, so only the third
     * cancel, and not any later one, switches to SMS login.
     */
    var count = 0
    /**
     * Set true by a pre-login result code of 6000 or 7000 in onResume. The phone button overwrites
     * it with isInitSuccess() before reading it.
     */
    var isPhoneV = false
    /**
     * Kept so onDestroy can stop the background scroll. initRecyclerView replaces it each time it
     * restarts.
     */
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Agreement checkbox drawn inside the one-tap auth page. It is created only in login mode, so
     * in bind mode it keeps whatever an earlier call left, possibly null.
     */
    internal var checkBox: ImageView? = null
    /**
     * Added to the auth page in login mode. The checkPrivacy observer shows it while the agreement
     * is unchecked.
     */
    internal var placeView: View? = null
    private val mLoginViewModel: LoginViewModel by viewModels()
    private var mAdapter: LoginPicAdapter = LoginPicAdapter()
    private val mMessageViewModel by viewModels<MessageViewModel>()

    /**
     * 是否需要绑定手机
     */
    internal var mIsNeedBindPhone = false
    override fun getLayoutId() = R.layout.act_pager_login
    override fun isRegisterEventBus() = true

    /**
     * The status bar is made transparent before super.onCreate so it is set before the base class
     * builds the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        super.onCreate(savedInstanceState)
        // BDConvert.init runs on a plain background thread, so onCreate does not wait for it.
        Thread {
            BDConvert.init(this,this)
        }.start()

    }

    override fun onResume() {
        super.onResume()
        // The advertising ID lookup runs on the IO dispatcher. Any failure just leaves "honorId"
        // unwritten.
        lifecycleScope.launch(Dispatchers.IO) {
            //获取广告标识
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(this@LoginPageActivity)
                MMKV.defaultMMKV().encode("honorId",info.id.toString())
            } catch (e: Exception) {
            }
        }
        StatusBarUtil.hideNavigationBar(this)
        // Writes an empty string under "locationMap" and sets the message sort order each time the
        // page is shown.
        MMKV.defaultMMKV().encode("locationMap", "")
        CommonInit.getInstance().messageSortType = "SORT_TIME"
        if (JVerificationInterface.isInitSuccess()) {
            // The pre-login cache is cleared first so a fresh pre-login with a 5000 ms timeout
            // runs on every resume.
            JVerificationInterface.clearPreLoginCache()
            JVerificationInterface.preLogin(this, 5000) { code, content, operator -> 
                if (code == 6000 || code == 7000){
                    isPhoneV = true
                }
            }
        } else {
            // Used when the verification SDK did not initialise.
            FastLoginManager.preLogin()
        }


        //初始化
        OpenInstall.preInit(this)
        OpenInstall.init(this)
        //获取h5唤醒参数
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
        //获取安装参数
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: AppData) {
                try {
                    // An empty or null payload is skipped. Otherwise the JSON is parsed into
                    // OpenData and its ybCode is stored under "erCode", the same as wakeUpAdapter
                    // does.
                    if (!appData.data.isNullOrEmpty()) {
                        val openData =
                            GsonUtils.fromJson(appData.data, WelcomeActivity.OpenData::class.java)
                        MMKV.defaultMMKV().encode("erCode", openData.ybCode)
                    }
                } catch (e: Exception) {
                }
            }

        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused activity receives the new intent here, so its wake-up data is read again.
        // getIntent is not updated by this call.
        OpenInstall.getWakeUp(intent, wakeUpAdapter)

    }

    /**
     * Asks the user to accept the terms before a one-tap login continues. callback runs only when
     * the user taps agree.
     */
    private fun showCheckDialog(isFastLogin: Boolean = false, callback: () -> Unit) {
        var operatorName = ""
        var operatorUrl = ""
        // An operator title is added only for one-tap login. For example, operator "CU" puts that
        // operator's terms title in front of the two app agreements, while an unknown code or a
        // non-fast call leaves only the two app titles.
        val operator = if (isFastLogin) FastLoginManager.operator else null
        when (operator) {
            "CM" -> {
                operatorName = "《中国移动认证服务条款》"
                operatorUrl = "https://wap.cmpassport.com/resources/html/contract.html"
            }
            "CU" -> {
                operatorName = "《中国联通认证服务协议》"
                operatorUrl = "https://msv6.wosms.cn/html/oauth/protocol2.html"
            }
            "CT" -> {
                operatorName = "《中国电信天翼账号服务条款》"
                operatorUrl = "https://e.189.cn/sdk/agreement/detail.do"
            }
        }
        var alarmText = if (operatorName.isEmpty()) {
            "《用户注册协议》、《隐私政策》"
        } else {
            "$operatorName、《用户注册协议》、《隐私政策》"
        }
        val builder = SpannableStringBuilder(alarmText)
        // Each title found in alarmText gets colour and a click that opens its URL. The operator
        // title is skipped when it is empty.
        if (operatorName.isNotEmpty()) {
            AppHelper.updateTextColorAndClick(builder, alarmText, operatorName, operatorUrl, this)
        }

        AppHelper.updateTextColorAndClick(
            builder,
            alarmText,
            "《用户注册协议》",
            Agreement.userAgreement,
            this
        )

        AppHelper.updateTextColorAndClick(
            builder,
            alarmText,
            "《隐私政策》",
            Agreement.privacyAgreement,
            this
        )


        // The dialog is attached to the top activity, since the SDK auth page may be in front of
        // this one when it is shown.
        val activity = ActivityUtils.getTopActivity()
        val myAlertDialog = MyAlertDialog(activity)
        val leftAction = {}
        val rightAction = {
            reportClick("ClickMobileLogin")
            callback.invoke()
        }
        // Each cancel clears the cache and pre-logs in again, so a later one-tap attempt has fresh
        // data. The third cancel also moves the user to SMS login.
        val cancelAction2 = {
            count++
            if (count == 3) {
                ToastUtils.show("不可频繁取消，已为您切换至验证码登录")
                navigateToPhoneLogin()
            }
            if (JVerificationInterface.isInitSuccess()) {
                JVerificationInterface.clearPreLoginCache()
                JVerificationInterface.preLogin(this, 5000) { code, content, operator ->

                }
            }
        }
        val myDialogCallback =
            MyAlertDialog.MyDialogCallback(leftAction, rightAction, null, cancelAction2)
        myAlertDialog.showAlertCustomWithSpannable(
            builder,
            myDialogCallback,
            false,
            "同意并继续",
            false,
            "不同意",
            "阅读并同意以下条款",
            true,
            true,
            true,
            false
        )
    }

    /**
     * Runs once when the layout is ready. It closes every other activity, resets the agreement to
     * unchecked, starts the background scroll and wires the buttons.
     */
    override fun initViews(
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        //关闭除自己之外其他页面
        ActivitiesManager.INSTANCE.finishActivityExcept(javaClass.name)
        mLoginViewModel.currentFragmentState.value = "Fragment_State_Phone"
        //默认不同意协议
        HuanViewModelManager.getShareDataViewModel().agreementSelected.value = false
        initRecyclerView()
        initViewModel()
        // Marks the call and anonymous-voice features offline and writes 0 for the floating
        // program id while the user is logged out.
        PhoneCallViewModel.commitCallOnline(false)
        AnonymousVoiceViewModel.commitAnonymousOnline(false)
        SharedPreferencesUtils.commitLong("PROGRAM_ID_IN_FLOATING", 0)
        findViewById<ImageView>(R.id.iv_login_wechat).onClickNew {
            // Without agreement, PrivateFragment asks first, and agree() both checks the box and
            // starts WeChat login. With agreement, login starts directly. The actual WeChat call
            // happens in the weixinLoginFlag observer.
            if (!findViewById<ImageView>(R.id.iv_agreement).isSelected) {
                val mPrivateFragment = PrivateFragment()
                mPrivateFragment.setCall(object : PrivateFragment.AgreeCall {
                    override fun agree() {
                        HuanViewModelManager.getShareDataViewModel().agreementSelected.value = true
                        mLoginViewModel.weixinLoginFlag.postValue(true)
                    }

                })
                mPrivateFragment.show(supportFragmentManager, "mPrivateFragment")
            } else {
                HuanViewModelManager.getShareDataViewModel().agreementSelected.value = true
                mLoginViewModel.weixinLoginFlag.postValue(true)
            }

        }
        findViewById<LinearLayout>(R.id.ll_login_phone).onClickNew {
            // Ignores a second tap that comes too soon, so one-tap login is not started twice.
            if (ClickListenerUtils.isDoubleClick()) return@onClickNew
            // isPhoneV is recomputed here, so a failed pre-login still allows one-tap when the SDK
            // is initialised. fastLoginInit then falls back to SMS if verification is unavailable.
            isPhoneV = JVerificationInterface.isInitSuccess()
            if (!findViewById<ImageView>(R.id.iv_agreement).isSelected) {
                val mPrivateFragment = PrivateFragment.newInstance()
                mPrivateFragment.setCall(object : PrivateFragment.AgreeCall {
                    override fun agree() {
                        if (isPhoneV) {
                            mIsNeedBindPhone = false
                            fastLoginInit()
                            reportClick("ClickMobileLogin")
                        } else {
                            navigateToPhoneLogin()
                        }
                    }
                })
                mPrivateFragment.show(supportFragmentManager, "mPrivateFragment")
            } else {
                if (isPhoneV) {
                    mIsNeedBindPhone = false
                    fastLoginInit()
                    reportClick("ClickMobileLogin")
                } else {
                    navigateToPhoneLogin()
                }
            }
        }
        // Returning true consumes every touch, so the user cannot scroll this view. Only the
        // animator in initRecyclerView moves its content.
        findViewById<NestedScrollView>(R.id.netscroll_view).setOnTouchListener { _, _ -> true }
        initTextView()
        findViewById<ImageView>(R.id.iv_agreement).onClickNew {
            // The new state goes into the shared view model rather than onto the view. The
            // observer in initViewModel then copies it back to iv_agreement.isSelected.
            findViewById<ImageView>(R.id.iv_fcheck).setVisibility(View.INVISIBLE)
            val selected = !findViewById<ImageView>(R.id.iv_agreement).isSelected
            HuanViewModelManager.getShareDataViewModel().agreementSelected.value = selected
            if (selected) reportClick("AgreePrivacyPolicy")
        }

        reportClick("ArriveLoginPage")
    }

    /**
     * Makes the two agreement titles in the consent text clickable.
     */
    fun initTextView() {
        val mSpannableBuilder =
            SpannableString("我已阅读并同意《星河使用协议》和《隐私政策》")
        mSpannableBuilder.apply {
            // In this 22-character string, 7 to 15 spans the first bracketed title at indexes 7 to
            // 14, and 16 to 22 spans the bracketed privacy title at 16 to 21. The end is
            // exclusive, so editing the text means recounting these offsets.
            setSpannerColor(this, 7, 15, 1) //使用协议
            setSpannerColor(this, 16, 22, 2) //隐私政策
        }
        findViewById<TextView>(R.id.tv_xy).apply {
            // LinkMovementMethod is needed for ClickableSpan.onClick to fire on taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = mSpannableBuilder
        }
    }

    /**
     * Adds a click span and a blue colour span over the same range. position 1 opens the user
     * agreement, 2 opens the privacy policy, and any other value colours the text but the click
     * does nothing.
     */
    fun setSpannerColor(
        spannable: Spannable,
        startPosition: Int,
        endPosition: Int,
        position: Int
    ) {
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                when (position) {
                    1 -> WebActivity.startWeb(
                        this@LoginPageActivity,
                        Agreement.userAgreement
                    )
                    2 -> WebActivity.startWeb(
                        this@LoginPageActivity,
                        Agreement.privacyAgreement
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                //重写此方法可修改文本样式
                ds.isUnderlineText = false //去掉下划线
            }
        }, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#44B7FF")),
            startPosition,
            endPosition,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }


    /**
     * Scrolls ll_scroll upward without end. The linear animation from 0 to -6000 px over 60000 ms
     * moves it 0.1 px per millisecond, or 100 px per second.
     */
    private fun initRecyclerView() {
        val va = ValueAnimator.ofFloat(0f, -6000f)
        va.interpolator = LinearInterpolator()
        va.duration = 60000
        va.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            findViewById<LinearLayout>(R.id.ll_scroll).translationY = value
        }
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            // After the repeats finish, the whole animator is rebuilt through a recursive call.
            // onDestroy removes listeners before cancel because ValueAnimator.cancel also calls
            // onAnimationEnd, which would otherwise restart it.
            override fun onAnimationEnd(animation: Animator?) {
                initRecyclerView()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

        })
        // 999 repeats means 1000 runs before onAnimationEnd fires.
        va.repeatCount = 999
        scrollAnimator = va
        va.start()
    }

    private fun initViewModel() {
        mLoginViewModel.weixinLoginFlag.observe(this, Observer {
            // The flag is reset to false right after launching WeChat, so re-delivery of the last
            // value, for example after the lifecycle restarts, does not start a second login.
            if (it == true) {
                reportClick("WXLogin")
                WXApiManager.doLogin(this)
                mLoginViewModel.weixinLoginFlag.value = false
            }
        })
        // Every non-null session from WeChat, fast login or binding comes through here.
        mLoginViewModel.loginData.observe(this, Observer {
            it?.also { session ->
                loginSuccess(session)
            }
        })
        HuanViewModelManager.getShareDataViewModel().agreementSelected.observe(this, Observer {
            findViewById<ImageView>(R.id.iv_agreement).isSelected = it
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWeiXinCode(event: WeiXinCodeEvent) {
        val code = event.code
        logger.info("welcome 收到微信登录code")
        mLoginViewModel.weiXinLogin(code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWeiXinAuthFailEvent(event: WeiXinAuthFailEvent) {
        // Re-enables the WeChat button after an auth failure so the user can retry.
        findViewById<ImageView>(R.id.iv_login_wechat).isEnabled = true
    }


    //微信登录失败，手机登录失败恢复
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveLoginErrorEvent(event: LoginErrorEvent) {
        findViewById<ImageView>(R.id.iv_login_wechat).isEnabled = true
        findViewById<LinearLayout>(R.id.ll_login_phone).isEnabled = true
    }


    /**
     * If registration is already complete, this page finishes and MainActivity opens. Otherwise a
     * session flagged goBindMobile reopens one-tap in bind mode, and any other session goes to
     * profile filling.
     */
    private fun loginSuccess(session: Session) {
        if (SessionUtils.getRegComplete()) {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            //如果未绑定手机号码，进行绑定
            if (session.goBindMobile) {
                // 绑定手机号
                mIsNeedBindPhone = true
                fastLoginInit()
            } else {
                // needInviteCode is compared to the exact string "True", so "true" or null gives
                // false.
                FillInformationActivity.newInstance(
                    this@LoginPageActivity,
                    session.needInviteCode == "True",
                    session.inviteCode,
                    session.confirmSex
                )
            }
        }
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * 一键登录返回的 token
     */
    var token_Login = ""

    /**
     * Opens the SDK one-tap auth page. Any earlier auth page is dismissed and the UI config is
     * rebuilt first, because setCustomUIWithConfig applies to the page that loginAuth opens next.
     */
    private fun getDialogLoginToken() {
        //dismiss前一个activity
        JVerificationInterface.dismissLoginAuthActivity()
        setDialogUiConfig()
        val settings = LoginSettings()
        // With auto-finish off the page stays open, so the code decides when to dismiss it: after
        // success, a failure or a route to SMS.
        settings.isAutoFinish = false
        settings.timeout = 15 * 1000
        settings.authPageEventListener = object : AuthPageEventListener() {
            override fun onEvent(code: Int, message: String?) {
                when {
                    // 协议勾选
                    code == 6 -> {
                        checkPrivacy = true
                        reportClick("AgreePrivacyPolicy")
                    }
                    // 协议取消勾选
                    code == 7 -> {
                        checkPrivacy = false
                    }
                    // 点击登录按钮
                    code == 8 -> {
                        // A login tap without agreement opens showCheckDialog. After the user
                        // agrees, an empty token_Login means loginAuth has not returned yet, so
                        // the login view held by CommonInit is clicked to retry. An existing token
                        // is sent straight to binding or fast login.
                        if (!checkPrivacy) {
                            showCheckDialog(true) {
                                checkBox?.isSelected = true
                                checkPrivacy = true
                                if (token_Login.isEmpty()) {
                                    CommonInit.getInstance().loginView?.performClick()
                                } else if (mIsNeedBindPhone) {
                                    mLoginViewModel.registerBindMobile(
                                        SessionUtils.getCurrentSession()?.uid.toString(),
                                        null,
                                        "Fast",
                                        null,
                                        token_Login
                                    )
                                    mIsNeedBindPhone = false
                                } else {
                                    mLoginViewModel.fastLogin(token_Login)
                                }
                            }
                        }

                    }
                }
            }

        }

        token_Login = ""
        JVerificationInterface.loginAuth(
            this,
            settings
        ) { code, content, operator, sessionId ->
            token_Login = if (code == 6000) content else ""
            RxUtil.post {
                // The result is acted on only once the agreement is checked. Code 6002 closes the
                // page silently, and any other non-6000 code shows a toast and falls back to SMS.
                if (checkPrivacy) {
                    JVerificationInterface.dismissLoginAuthActivity()
                    if (code == 6000) {
                        if (mIsNeedBindPhone) {
                            mLoginViewModel.registerBindMobile(
                                SessionUtils.getCurrentSession()?.uid.toString(),
                                null,
                                "Fast",
                                null,
                                content
                            )
                            mIsNeedBindPhone = false
                        } else {
                            mLoginViewModel.fastLogin(content)
                        }
                    } else if (code != 6002) {
                        ToastUtils.show("一键登录失败，请尝试手机验证码登录")
                        navigateToPhoneLogin()
                    }
                } else {
                    // With the agreement unchecked, SMS login opens only when checkBox exists and
                    // is not shown. A null checkBox gives null, which is not false, so nothing
                    // happens.
                    if (checkBox?.isShown == false) {
                        navigateToPhoneLogin()
                    }
                }
            }
        }

    }

    /**
     * Builds the auth page: the width of the privacy text, a "other number" link, a top header
     * with a back button, and either bind-mode texts or the login-mode checkbox and agreement
     * list.
     */
    private fun setDialogUiConfig() {

        // Uses the shorter screen side so portrait and landscape give the same width. The width is
        // that side minus 30 dp on each side, converted back to dp for setPrivacyTextWidth.
        val minScreen = ScreenUtils.getScreenHeight().coerceAtMost(ScreenUtils.getScreenWidth())
        var mWidth = minScreen - dp2px(30) * 2
        //底部布局
        mWidth = DensityHelper.px2dp(mWidth).toInt()
        val privacyLayout = TextView(this)
        privacyLayout.text = "其他手机号登录"
        privacyLayout.setTextColor(Color.parseColor("#333333"))
        privacyLayout.gravity = Gravity.CENTER
        privacyLayout.textSize = 16f
        val layoutParam4 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParam4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutParam4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)

        // Sets the top margin of the "other number" link: a short side of exactly 1260 px gets 451
        // dp, other sizes above 1080 px get 501 dp, and 1080 px or less gets 451 dp. For example,
        // 1440 gives 501 dp.
        if (minScreen == 1260) {
            layoutParam4.setMargins(0, dp2px(451f), 0, 0)
        } else if (minScreen > 1080) {
            layoutParam4.setMargins(0, dp2px(501f), 0, 0)
        } else {
            layoutParam4.setMargins(0, dp2px(451f), 0, 0)
        }

        privacyLayout.layoutParams = layoutParam4

        val dialogTop = RelativeLayout(this)
        dialogTop.addView(LayoutInflater.from(this).inflate(R.layout.frag_login_top, null).apply {
            // The header's back button only dismisses the auth page and leaves this activity as it
            // is.
            findViewById<ImageView>(com.bridedor.msa_service.R.id.iv_back).onClickNew {
                JVerificationInterface.dismissLoginAuthActivity()
            }
        })
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            dp2px(285)
        )
        params.setMargins(0, 0, 0, 0)
        dialogTop.setLayoutParams(params)

        val statuButton = JVerifyUIConfig.Builder()
            .setStatusBarColorWithNav(true)
            .setStatusBarDarkMode(true)
            .setPrivacyNavColor(Color.WHITE)
            .setNavColor(Color.parseColor("#C7EBED"))
            .setPrivacyNavTitleTextColor(Color.BLACK)
            .setNavHidden(true)
            .setNumberColor(Color.parseColor("#ff333333"))
            .setNumberSize(30)
            .setNumFieldOffsetY(300)
            .setPrivacyWithBookTitleMark(true)
            .setPrivacyCheckboxHidden(true)
            .setPrivacyState(true)
            .setPrivacyTextCenterGravity(true)
            .setPrivacyTextWidth(mWidth)
            .setPrivacyOffsetX(55)
            .setPrivacyTextSize(12)
            .setPrivacyOffsetY(30)
            .setAppPrivacyColor(Color.parseColor("#ff999999"), Color.parseColor("#00B7FF"))
            .setLogBtnWidth(315)
            .setLogBtnHeight(48)
            .setLogBtnOffsetY(372)
            .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
            .setLogBtnTextSize(18)
            .setLogBtnImgPath("bt_fast_login_new")
            .addCustomView(privacyLayout, false) { _, _ ->
                //其他手机号登录
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    navigateToPhoneLogin()
                }
            }
            .addCustomView(dialogTop, false, null)
        // Bind mode changes only the texts and adds no checkbox. Login mode hides the SDK checkbox
        // and adds its own checkbox, which writes into checkPrivacy.
        if (mIsNeedBindPhone) {
            statuButton.setLogBtnText("本机号码一键绑定")
                .setPrivacyText("绑定即同意", "")
                .setNavText("手机号绑定")
        } else {
            checkBox = ImageView(this)
            checkBox!!.setImageResource(R.drawable.sel_agreement)
            checkBox!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val params = RelativeLayout.LayoutParams(dp2px(18), dp2px(18))
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            params.setMargins(dp2px(33), 0, 0, dp2px(37))
            checkBox!!.layoutParams = params
            val beanUserProtocol = PrivacyBean("用户协议", Agreement.userAgreement, "、")
            val beanPrivacyPolicy = PrivacyBean("隐私政策", Agreement.privacyAgreement, "和")
            statuButton.setNavText("")
                .setAppPrivacyOne("用户协议", Agreement.userAgreement)
                .setAppPrivacyTwo("隐私政策", Agreement.privacyAgreement)
                .setPrivacyNameAndUrlBeanList(arrayListOf(beanUserProtocol, beanPrivacyPolicy))
                .setLogBtnImgPath("bt_fast_login_new")
                .setPrivacyText("我已阅读并同意", "")
                .setLogBtnText("一键登录")
                .addCustomView(placeView, false) { _, _ -> }
                .addCustomView(checkBox, false) { context, view ->
                    checkBox?.isSelected = !view.isSelected
                    checkPrivacy = checkBox?.isSelected == true
                }

        }
        // Copies the current checkPrivacy onto the checkbox, so reopening the page keeps the
        // user's earlier choice.
        checkBox?.isSelected = checkPrivacy

        JVerificationInterface.setCustomUIWithConfig(statuButton.build())
    }

    /**
     * Closes any auth page, then opens the bind screen with TYPE 0 in bind mode, or
     * PhoneLoginActivity otherwise. The phone button is re-enabled in both cases.
     */
    internal fun navigateToPhoneLogin() {
        JVerificationInterface.dismissLoginAuthActivity()
        if (mIsNeedBindPhone) {
            val bindCard = ARouter.getInstance()
                .build("/app/activity/PhoneNumBindActivity")
            Bundle().apply {
                putInt(IntentParamKey.TYPE.name, 0)
                // The bundle is attached to the postcard before navigation() runs, so the bind
                // screen receives TYPE.
                bindCard.with(this)
            }.run { bindCard.navigation() }
        } else {
            ActivityUtils.startActivity(Bundle(), PhoneLoginActivity::class.java)
        }
        findViewById<LinearLayout>(R.id.ll_login_phone).isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel so the end callback cannot rebuild the animator
        // after the activity is gone.
        scrollAnimator?.removeAllListeners()
        scrollAnimator?.cancel()
        scrollAnimator = null
        FastLoginManager.reset()
    }


    private fun getFastLoginPic(type: Int) {
    }

    /**
     * Tries one-tap only when the SDK reports that verification is available on this device, and
     * uses SMS login otherwise.
     */
    internal fun fastLoginInit() {
        if (JVerificationInterface.checkVerifyEnable(this)) {
            getDialogLoginToken()
        } else {
            navigateToPhoneLogin()
        }
    }


    // 获取h5唤醒参数的监听器
    var wakeUpAdapter: AppWakeUpAdapter = object : AppWakeUpAdapter() {
        override fun onWakeUp(appData: AppData) {
            try {
                if (!appData.data.isNullOrEmpty()) {
                    val openData =
                        GsonUtils.fromJson(appData.data, WelcomeActivity.OpenData::class.java)
                    MMKV.defaultMMKV().encode("erCode", openData.ybCode)
                }
            } catch (e: Exception) {
            }
        }
    }


}

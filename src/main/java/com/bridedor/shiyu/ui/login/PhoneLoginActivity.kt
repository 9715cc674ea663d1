/*
 * Runs the phone login screen, which offers an SMS code form and a one-tap login through the
 * JVerification auth page. Typed input goes through text watchers that format the number and
 * enable buttons, then to the two view models; their LiveData results come back through observers
 * set in initViewModel, and both login paths end in loginSuccess. Most one-shot flags are set back
 * to null after handling so they don't fire again when the observer is attached anew. The one-tap
 * path needs setDialogUiConfig to run before loginAuth, and checkPrivacy, placeView and checkBox
 * are shared between this activity and the auth page's custom views.
 */
package com.bridedor.shiyu.ui.login

import android.animation.AnimatorSet
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.constant.Agreement
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.helper.StorageHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.FastLoginManager
import com.bridedor.shiyu.manager.GlobalDataPool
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
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.RxUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.VerificationUtils
import com.bridedor.shiyu.viewmodel.LoginViewModel
import com.bridedor.shiyu.viewmodel.PhoneNumLoginViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class PhoneLoginActivity : BaseActivity() {

    private val mLoginViewModel by viewModels<LoginViewModel>()

    private val mPhoneNumLoginViewModel by viewModels<PhoneNumLoginViewModel>()

    /**
     * Cancelled in onViewDestroy so that no animation keeps running against a torn-down view.
     */
    private var mShowCodeSet = AnimatorSet()

    private val mShowInfoSet = AnimatorSet()

    /**
     * Holds the countdown subscription from startTick, so that stopTick can end it before a
     * restart or in onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * When true, onResume skips focusing the phone field.
     */
    private var gotWxCode = false

    /**
     * Built fresh in setDialogUiConfig on each non-bind auth page, and toggled by hand because the
     * page doesn't select it for us.
     */
    var checkBox:ImageView? = null
    /**
     * True while the 60-second countdown runs, and the phone watcher then keeps the get-code
     * button disabled whatever the number.
     */
    private var mIsCounting = false
    private var mIsNeedBindPhone = false //是否是需要绑定手机号

    var placeView: View? = null //一键登录按钮上用来撑位的

    /**
     * Setting this shows or hides placeView, the overlay above the auth page's login button. When
     * false the overlay catches the tap and opens the consent dialog; when true it is hidden so
     * the tap reaches the real button.
     */
    var checkPrivacy by Delegates.observable(false) { _, _, newValue ->
        if(newValue){
            placeView?.hide()
        }else{
            placeView?.show()
        }
    }


    override fun getLayoutId() = R.layout.frag_login

    /**
     * Resets the shared phoneFinish flag, which finish sets back to true, so other code can tell
     * whether this screen is still open.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        reportClick("CodeLogin")
        HuanViewModelManager.huanQueViewModel.phoneFinish = false
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        // Stretches the window to full size, and the flags below let content draw under a
        // transparent status bar with dark icons.
        window.attributes = params

        // Login stays disabled until the watchers see a 4-character code and a 13-character
        // formatted number.
        findViewById<TextView>(R.id.tv_login).isEnabled = false

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        StatusBarUtil.setTransparent(this, false)

        // Observers are registered before the cached number is restored, so the watchers and
        // LiveData are ready when the form first fills.
        initViewModel()

        //回填缓存的手机号
        findViewById<EditText>(R.id.phone_num).post {
            // Runs after the view is queued for layout. setText goes through the phone watcher, so
            // the cached digits come back formatted with spaces, and the cursor is moved to the
            // end.
            val cachePhoneNum = StorageHelper.getPhoneNumCache()
            if(cachePhoneNum.isNotEmpty()){
                findViewById<EditText>(R.id.phone_num).setText(cachePhoneNum)
                findViewById<EditText>(R.id.phone_num).setSelection(
                    findViewById<EditText>(R.id.phone_num).text.length
                )
            }
        }
        initTextView()
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        // The click only writes the toggled value to the shared agreementSelected LiveData, and
        // the observer in initViewModel is what changes the icon, so every screen reading that
        // LiveData stays in step.
        findViewById<ImageView>(R.id.iv_agreement).onClickNew {
            val newSelected = !this.findViewById<ImageView>(R.id.iv_agreement).isSelected
            HuanViewModelManager.shareDataViewModel.agreementSelected.value = newSelected
            if(newSelected){
                reportClick("AgreePrivacyPolicy")
            }
        }
        findViewById<TextView>(R.id.tv_phone_code).onClickNew {
            // Spaces added by the formatter are removed before validation, so "138 1234 5678" is
            // checked as "13812345678".
            val phoneNum = this.findViewById<EditText>(R.id.phone_num).text.toString().trim().replace(" ", "")
            if(checkPhone(phoneNum)){
                mPhoneNumLoginViewModel.startGetValidCode(phoneNum)
            }

        }
        findViewById<ImageView>(R.id.iv_clear).onClickNew {
            this.findViewById<EditText>(R.id.phone_num).setText("")
        }

        findViewById<EditText>(R.id.phone_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Rebuilds the text as groups 3-4-4 with a space after the third and seventh digits.
            // Spaces are kept only at indices 3 and 8, and one is inserted whenever the built
            // string reaches length 4 or 9 with a non-space last character. Typing "1381" yields
            // "138 1".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty() == true) {
                    // s.length > start covers typing and pasting. When a character is deleted at
                    // the end, start equals the new length, and the else branch applies instead.
                    if (s.length > start) {
                        val content = StringBuilder()
                        for (i in s.indices) {
                            if ((i == 3 || i == 8 || s[i] != ' ')) {
                                content.append(s[i])
                                if ((content.length == 4 || content.length == 9) && content[content.length - 1] != ' ') {
                                    content.insert(content.length - 1, ' ')
                                }
                            }
                        }
                        // Resetting the text fires this watcher again. On that second pass the
                        // built string matches s, so the recursion stops after one round.
                        if (content.toString() != s.toString()) {
                            if (content.getOrNull(start) == ' ') {

                            }
                            findViewById<EditText>(R.id.phone_num).setText(content.toString())
                            findViewById<EditText>(R.id.phone_num).setSelection(
                                findViewById<EditText>(R.id.phone_num).text.length
                            )
                        }
                    } else {
                        // On a backspace that leaves a trailing separator, the space is removed
                        // too. Deleting the last digit of "138 1" leaves "138 ", which becomes
                        // "138".
                        if (s.endsWith(" ")) {
                            val content = StringBuilder(s).deleteCharAt(s.length - 1)
                            findViewById<EditText>(R.id.phone_num).setText(content)
                            findViewById<EditText>(R.id.phone_num).setSelection(content.length)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let { editable ->
                    findViewById<TextView>(R.id.tv_phone_code).isEnabled = !mIsCounting && findViewById<EditText>(R.id.phone_num).text.toString().trim().replace(" ", "").length >= 11
                    // The clear icon shows only while some digit is present.
                    findViewById<ImageView>(R.id.iv_clear).visibility = if (findViewById<EditText>(R.id.phone_num).text.toString().trim().replace(" ", "").isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Checks the code length and the formatted phone length, as the code field's
                    // watcher does.
                    findViewById<TextView>(R.id.tv_login).isEnabled = findViewById<EditText>(R.id.phone_verification_code).text.trim().length == 4 && findViewById<EditText>(R.id.phone_num).text.trim().length == 13
                }

            }

        })

        // Mirrors the phone watcher's login check from the code field's side, so the button
        // updates whichever field changes last. Thirteen is 11 digits plus the two separators.
        findViewById<EditText>(R.id.phone_verification_code).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_login).isEnabled = s?.trim()?.length == 4 && findViewById<EditText>(R.id.phone_num).text.trim().length == 13
            }

        })

        // Tapping the agreement text marks the box selected directly.
        findViewById<TextView>(R.id.textView5).onClickNew {
            findViewById<ImageView>(R.id.iv_agreement).isSelected = true
        }

        findViewById<TextView>(R.id.tv_yancode_login).onClickNew {
            findViewById<LinearLayout>(R.id.ll_once_login).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_yan_login).visibility = View.VISIBLE
        }

        // checkVerifyEnable is asked first, so one-tap login is tried only when the SDK reports it
        // can be used; otherwise only a toast is shown.
        findViewById<TextView>(R.id.tv_once_login).onClickNew {
            if (JVerificationInterface.checkVerifyEnable(this)) {
                getDialogLoginToken()
            } else {
                ToastUtils.show("一键登录失败")
            }
        }

        findViewById<FrameLayout>(R.id.con).onClickNew {
            closeKeyBoard()
        }

        //登录
        findViewById<TextView>(R.id.tv_login).onClickNew {
            reportClick("WriteSmsCode")
            // The number is cached without spaces, and on the next launch the post in initViews
            // restores it through the formatter.
            val phoneNum = findViewById<EditText>(R.id.phone_num).text.toString().trim().replace(" ", "")
            StorageHelper.setPhoneNumCache(phoneNum)
            mPhoneNumLoginViewModel.login(phoneNum, findViewById<EditText>(R.id.phone_verification_code).text.trim().toString())
            closeKeyBoard()
        }

        //返回
        findViewById<ImageView>(R.id.iv_back).onClickNew {
            onBackPressed()
        }
    }


    /**
     * Builds the clickable agreement line under the SMS form, one span per document title.
     */
    fun initTextView() {
        val text_agreement = "我已阅读并同意《拾遇使用协议》和《隐私政策》，除青少\n" +
                "年模式外，未满18岁不得使用本app"
        val spannableString = SpannableString(text_agreement)
        setSpannerColor(spannableString, 7, 15, 1)
        setSpannerColor(spannableString, 16, 22, 2)
        // LinkMovementMethod is what routes taps to the ClickableSpan objects; without it the
        // spans would only be coloured.
        findViewById<TextView>(R.id.textView5).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.textView5).text = spannableString
    }

    /**
     * position picks the page the span opens: 1 is the user agreement, 2 is the privacy policy,
     * and any other value gives a coloured span that does nothing on tap. The range from
     * startPosition to endPosition covers both the click and the colour.
     */
    fun setSpannerColor(spannable: Spannable, startPosition: Int, endPosition: Int, position: Int) {
        spannable.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Only the underline is removed, so the link takes its colour from the
                // ForegroundColorSpan added below.
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                if (position == 1) {
                    WebActivity.startWeb(this@PhoneLoginActivity, Agreement.userAgreement)

                } else if(position == 2) {
                    WebActivity.startWeb(this@PhoneLoginActivity, Agreement.privacyAgreement)
                }
            }
        }, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#5294DA")), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }


    private fun initViewModel() {
        // The value is reset to null after pasting, because LiveData hands its last value to a new
        // observer and the paste would otherwise run again, for example after a configuration
        // change.
        mLoginViewModel.pasteFlag.observe(this, Observer {
            if (it == true) {
                paste()
                mLoginViewModel.pasteFlag.value = null
            }
        })
        mLoginViewModel.weixinLoginFlag.observe(this, Observer {
            if (it == true) {
                reportClick("WXLogin")
                WXApiManager.doLogin(this)
            }
        })
        //登录成功回调
        mLoginViewModel.loginData.observe(this, Observer {
            it?.let { session ->
                loginSuccess(session)
            }
        })

        //验证码登录成功回调
        mPhoneNumLoginViewModel.loginData.observe(this, Observer {
            it?.let { session ->
                loginSuccess(session)
            }
        })
        //验证码发送成功
        mPhoneNumLoginViewModel.codeSendSuccess.observe(this, Observer {
            if (it == true) {
                // Moves the shared screen state to the code step, which onBackPressed reads to
                // step back instead of leaving.
                mLoginViewModel.currentFragmentState.value = "Fragment_State_Code"
                mPhoneNumLoginViewModel.codeSendSuccess.value = null
            }
        })
        //计时
        mPhoneNumLoginViewModel.tickState.observe(this, Observer {
            if (it == true) {
                startTick()
                mPhoneNumLoginViewModel.tickState.value = null
            }
        })

        //验证码错误
        mPhoneNumLoginViewModel.codeErrorFlag.observe(this, Observer {
            if (it == true) {
                mPhoneNumLoginViewModel.codeErrorFlag.value = null
            }
        })
        //手机号码错误
        mPhoneNumLoginViewModel.phoneNumError.observe(this, Observer {
            // A phone number error reported by the view model empties the field, which through the
            // watcher also hides the clear icon and disables the buttons.
            if (it == true) {
                findViewById<EditText>(R.id.phone_num).setText("")
                mPhoneNumLoginViewModel.phoneNumError.value = null
            }
        })

        //同意隐私政策
        HuanViewModelManager.shareDataViewModel.agreementSelected.observe(this, Observer {
            findViewById<ImageView>(R.id.iv_agreement).isSelected = it
        })
    }
    /**
     *
     * @param callback 同意事件
     * @param isFastLogin true为一键登录时的弹窗
     */
    private fun showCheckDialog(isFastLogin :Boolean = false,callback:()->Unit) {
        var content = ""

        var urlProtocol = ""
        if(isFastLogin){
            when(FastLoginManager.operator){
                "CT"->{
                    content = "《中国电信天翼账号服务条款》"
                    urlProtocol = "https://e.189.cn/sdk/agreement/detail.do"

                }
                "CU"->{
                    content = "《中国联通认证服务协议》"
                    urlProtocol = "https://msv6.wosms.cn/html/oauth/protocol2.html"

                }
                "CM"->{
                    content= "《中国移动认证服务条款》"
                    urlProtocol = "https://wap.cmpassport.com/resources/html/contract.html"
                }

            }
        }
        // Titles are joined with "、". With operator "CU" the text has three titles, each given
        // colour and a link by AppHelper.updateTextColorAndClick.
        var text = if(content.isEmpty()){
            "《用户注册协议》、《隐私政策》"
        }else{
            "$content、《用户注册协议》、《隐私政策》"
        }
        val builder = SpannableStringBuilder(text)
        if(content.isNotEmpty()){
            AppHelper.updateTextColorAndClick(builder, text,content,urlProtocol, this)
        }

        AppHelper.updateTextColorAndClick(builder, text, "《用户注册协议》", Agreement.userAgreement, this)
        AppHelper.updateTextColorAndClick(builder, text, "《隐私政策》", Agreement.privacyAgreement, this)
        val mPrivateFragment =PrivateFragment()
        mPrivateFragment.setCall(object :PrivateFragment.AgreeCall{
            override fun agree() {
                reportClick("AgreePrivacyPolicyPop")

                callback.invoke()
            }

        })
        mPrivateFragment.show(supportFragmentManager,"mPrivateFragment")
    }

    /**
     * 登录成功
     */
    private fun loginSuccess(session: Session) {
        //登录成功，查看是否需要进行注册信息填写
        if (SessionUtils.regComplete) {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            FillInformationActivity.newInstance(
                this,
                session.needInviteCode == "True",
                session.inviteCode,
                session.confirmSex
            )
            finish()
        }

    }


    /**
     * Puts clipboard text into the code field only if it is made only of digits and is at most 4
     * characters long. "12a4" is rejected at 'a', and "12345" is rejected for length.
     */
    private fun paste() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val pasteString = clipboard?.primaryClip
        val tempIntegers = mutableListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")

        // An empty or missing clip counts as zero items, so nothing happens.
        if (pasteString?.itemCount ?: 0 > 0) {
            val text = pasteString?.getItemAt(0)?.text
            if (text != null) {
                val content = text.toString()
                for (i in content.indices) {
                    if (!tempIntegers.contains(content[i].toString())) {
                        ToastUtils.show("复制的文本中应该全部为数字")
                        return
                    }
                }
                if (content.length > 4) {
                    ToastUtils.show("复制的数字超过4位")
                    return
                }
                findViewById<EditText>(R.id.phone_verification_code).setText(content.trim())
            }

        }
    }

    /**
     * 发送验证码成功-倒计时60s
     */
    private fun startTick() {
        // Any earlier countdown is stopped before a new one starts, so two timers never write the
        // label at once.
        findViewById<TextView>(R.id.tv_phone_code).isEnabled = false
        stopTick()
        mIsCounting = true
        ToastUtils.show(R.string.send_code_success)
        // intervalRange(1, 61, 0, 1s) emits 1 to 61, the first one at once, and map(61 - it) turns
        // these into 60 down to 0. The label shows "60秒" first and "0秒" at the end, then
        // onComplete restores the button and clears mIsCounting. Errors are swallowed.
        disposable =
            Observable.intervalRange(1, 61, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .map { 61 - it }.subscribe({
                    findViewById<TextView>(R.id.tv_phone_code).text = "$it" + "秒"
                }, {

                }, {
                    findViewById<TextView>(R.id.tv_phone_code).isEnabled = true
                    findViewById<TextView>(R.id.tv_phone_code).text = "获取验证码"
                    mIsCounting = false
                })
    }

    private fun stopTick() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun onDestroy() {
        // Disposing here stops the timer from touching views after the activity is gone.
        stopTick()
        super.onDestroy()
    }
    /**
     * 检查手机号
     */
    private fun checkPhone(str: String): Boolean {
        // An empty string gets only a toast. A string that VerificationUtils rejects also empties
        // the field, so the user starts over.
        return when {
            str.isEmpty() -> {
                ToastUtils.show(R.string.phone_error)
                false
            }
            !VerificationUtils.matcherPhoneNum(str) -> {
                ToastUtils.show(R.string.phone_error)
                findViewById<EditText>(R.id.phone_num).setText("")
                false
            }
            else -> true
        }
    }

    /**
     * 一键登录
     */
    private fun getDialogLoginToken() {
        // The custom UI must be installed before loginAuth opens the auth page, which is why it
        // comes first.
        setDialogUiConfig()
        val settings = LoginSettings()
        // isAutoFinish lets the SDK close its page itself, and the timeout is 15 * 1000 = 15000
        // ms.
        settings.isAutoFinish = true
        settings.timeout = 15 * 1000
        settings.setAuthPageEventListener(object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String?) {
                // Auth page events 6 and 7 are read as the privacy box turning on and off. Keeping
                // checkPrivacy in step hides or shows the overlay above the login button. Other
                // commands are ignored.
                when(cmd){
                    6->{
                        checkPrivacy = true
                        reportClick("AgreePrivacyPolicy")
                    }
                    7->{
                        checkPrivacy = false
                    }
                }
            }

        })
        JVerificationInterface.loginAuth(this, settings) { code, content, _, _ ->
            RxUtil.post {
                when (code) {
                    6000 -> {
                        //鉴权成功返回的token，即loginToken
                        if (mIsNeedBindPhone) { //绑定手机号
                            val user = SessionUtils.getCurrentSession()
                            mLoginViewModel.registerBindMobile(user?.uid.toString(), type = "Fast", token = content)

                            // The bind request is sent once and the flag is cleared, so the next
                            // successful auth performs a normal fast login.
                            mIsNeedBindPhone = false
                        } else {
                            mLoginViewModel.fastLogin(content)
                        }
                    }
                    else -> {
                        // 6002 不切换界面
                        if (code != 6002) {
                            findViewById<LinearLayout>(R.id.ll_once_login).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_yan_login).visibility = View.VISIBLE
                        }
                    }

                }
            }
        }
    }

    /**
     * 配置授权登录页各控件显示
     */
    private fun setDialogUiConfig() {
        var layoutParams: RelativeLayout.LayoutParams
        // 拾遇 屏幕宽
        val screenWidth = ScreenUtils.getScreenHeight().coerceAtMost(ScreenUtils.getScreenWidth()) - dp2px(30) * 2
        // px -> dp
        val dp: Int = DensityHelper.px2dp(screenWidth)

        // 其他手机号登录/绑定
        val yanCodeLogin = TextView(this)
        yanCodeLogin.text = if (mIsNeedBindPhone)"其他手机号绑定" else "其他手机号登录"
        layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //居中显示
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        //靠上
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        // This view, like the ones below, is placed by a top margin on the auth page's
        // RelativeLayout.
        layoutParams.setMargins(0, dp2px(571f), 0, 0)
        yanCodeLogin.layoutParams = layoutParams

        // 在线人数
        val num = "有${StringHelper.formatNumber(GlobalDataPool.loginNum)}位有缘人在这里等你"
        val spannableString = SpannableString(num)
        // Colours only the formatted count, which starts right after the first character. A
        // 4-character count gets the span over indices 1 to 5.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#F6318D")), 1, StringHelper.formatNumber(GlobalDataPool.loginNum).length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val online = TextView(this)
        online.text = spannableString
        online.setTextColor(GlobalUtils.getColor(R.color.black_999))
        online.textSize = 15f
        online.gravity = Gravity.CENTER
        layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //居中显示
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        //靠上
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        layoutParams.setMargins(0, dp2px(171), 0, 0)
        online.layoutParams = layoutParams

        // Given the same size and offset as the SDK login button (315 by 52 at 452), so it sits
        // exactly over the button.
        placeView = View(this)
        layoutParams = RelativeLayout.LayoutParams(
            dp2px(315),
            DensityHelper.sp2px(52f)
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutParams.setMargins(0, dp2px(452), 0, 0)
        placeView?.layoutParams = layoutParams

        // Offsets and sizes given to the builder are plain numbers read by the SDK, while the
        // custom views are laid out in px through dp2px.
        val uiconfigBuilder = JVerifyUIConfig.Builder()
            .setStatusBarColorWithNav(true)
            .setStatusBarDarkMode(true)
            .setPrivacyNavColor(Color.WHITE)
            .setNavColor(Color.WHITE) //导航栏颜色
            .setNavTextColor(Color.parseColor("#ff333333")) //导航栏标题文字颜色
            .setNavReturnImgPath("ic_fast_login_web_back") //导航返回按钮图片路径
            .setPrivacyNavTitleTextColor(Color.BLACK) //授权页协议web页面的导航栏标题文字颜色
            .setPrivacyNavReturnBtnPath("ic_fast_login_web_back") //授权页协议web页面的导航栏返回按钮图标
            .setLogoImgPath("ic_login_common_avatars")
            .setLogoWidth(250)
            .setLogoHeight(69)
            .setLogoOffsetY(96)
            .setSloganOffsetY(181)
            .setSloganTextColor(Color.parseColor("#ff999999"))
            .setSloganTextSize(15)
            .setSloganHidden(true)
            .setNumberColor(Color.parseColor("#ff333333")) //设置手机号码字体颜色
            .setNumberSize(30)
            .setNumFieldOffsetY(380)
            .setCheckedImgPath("icon_agreement_checked")
            .setUncheckedImgPath("icon_agreement_unchecked")
            .setPrivacyWithBookTitleMark(true)
            .setPrivacyCheckboxHidden(true)
            .setPrivacyState(true)
            .setPrivacyTextCenterGravity(true)
            .setPrivacyCheckboxHidden(true)
            .setPrivacyWithBookTitleMark(true)
            .setPrivacyTextWidth(dp)
            .setPrivacyOffsetX(55)
            .setPrivacyTextSize(12)
            .setPrivacyOffsetY(30) //底部协议距屏幕底的y偏移量
            .setAppPrivacyColor(Color.parseColor("#ff999999"),Color.parseColor("#FFFF142B")) //协议内容部分的字体颜色
            .setLogBtnWidth(315)
            .setLogBtnHeight(52)
            .setLogBtnOffsetY(452)
            .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
            .setLogBtnTextSize(18)
            .setLogBtnImgPath("bg_fast_login")
            .addCustomView(yanCodeLogin, false) { _, _ ->
                if (this@PhoneLoginActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {

                    findViewById<LinearLayout>(R.id.ll_once_login).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_yan_login).visibility = View.VISIBLE
                }
            }
            .addCustomView(online, false, null)


        // Binding shows no checkbox or overlay and says binding means consent. The login branch
        // adds the overlay and a hand-made checkbox.
        if (mIsNeedBindPhone) {
            uiconfigBuilder.setLogBtnText("本机号码一键绑定")
                .setPrivacyText("绑定即同意", "")
                .setNavText("手机号绑定")
        }else{
            checkBox = ImageView(this)
            checkBox?.setImageResource(
                R.drawable.sel_agreement

            )
            checkBox?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            layoutParams = RelativeLayout.LayoutParams(
                dp2px(18),
                dp2px(18)
            )
            // Pinned to the bottom left, 33 dp in and 37 dp up, next to the privacy text.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.setMargins(dp2px(33), 0, 0, dp2px(37))
            checkBox?.layoutParams = layoutParams

            val userPrivacy = PrivacyBean("用户协议", Agreement.userAgreement, "、")
            val privacyPolicy = PrivacyBean("隐私政策", Agreement.privacyAgreement, "和")


            uiconfigBuilder.setNavText("")
                .setAppPrivacyOne("用户协议", Agreement.userAgreement)
                .setAppPrivacyTwo("隐私政策", Agreement.privacyAgreement)
                .setPrivacyNameAndUrlBeanList(arrayListOf(userPrivacy,privacyPolicy))
                .setPrivacyText("我已阅读并同意", "")
                .setLogBtnText("一键登录")
                .addCustomView(placeView, false) { _, _ ->
                    this@PhoneLoginActivity?.showCheckDialog(true) {
                        checkBox?.isSelected = true
                        checkPrivacy = true
                        logger.info("CommonInit.getInstance().getLoginView()  = "+CommonInit.getInstance().loginView)
                        CommonInit.getInstance().loginView?.performClick()

                    }
                }
                .addCustomView(checkBox, false) { _, _ ->
                    checkBox?.isSelected = !(checkBox?.isSelected ?: false)
                    //点击没有 联动选中父控件 手动维护下
                    checkPrivacy = checkBox?.isSelected ?:false
                }
        }
        JVerificationInterface.setCustomUIWithConfig(uiconfigBuilder.build())

    }


    /**
     * Clearing focus on both fields as well keeps a focused field from bringing the keyboard back.
     */
    private fun closeKeyBoard() {
        //隐藏软盘
        ScreenUtils.hideSoftInput(this)
        findViewById<EditText>(R.id.phone_num).clearFocus()
        findViewById<EditText>(R.id.phone_verification_code).clearFocus()
    }




    override fun onResume() {
        super.onResume()
        GlobalDataPool.isLoginActivity = true
        // After 500 ms the phone field gets focus. bindToLifecycle on the root view ends the timer
        // if the view goes away first.
        if (!gotWxCode) {
            //自动弹出软盘
            Observable.timer(500, TimeUnit.MILLISECONDS).bindToLifecycle(findViewById<FrameLayout>(R.id.con))
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    findViewById<EditText>(R.id.phone_num).requestFocus()
                }, {

                })
        } //未收到微信code的情况下弹出键盘
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        mShowCodeSet.cancel()
        mShowInfoSet.cancel()
        closeKeyBoard()
    }

    override fun finish() {
        super.finish()
        logger.info("调用 finish")
        // Set after super.finish, so every path that closes this screen, including loginSuccess,
        // marks phoneFinish.
        HuanViewModelManager.huanQueViewModel.phoneFinish = true
    }

    override fun onBackPressed() {
        // While on the code step, back only returns the shared state to the phone step and keeps
        // the activity open.
        if (mLoginViewModel.currentFragmentState.value == "Fragment_State_Code") {
            mLoginViewModel.currentFragmentState.value = "Fragment_State_Phone"
            return
        }
        super.onBackPressed()
    }


}

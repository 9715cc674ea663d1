/*
 * Collects a phone number and a 4-digit SMS code, then either binds the number as part of login
 * (type 0) or binds or changes the user's number (types 1 and 2), with the type read from the
 * launching intent. Text watchers on the two fields turn the buttons on and off as the user types.
 * The get-code button asks PhoneNumLoginViewModel for a code, and its tickState then starts a
 * 60-second countdown on that button. The login button checks its input and then calls
 * LoginViewModel or UserBindViewModel depending on the type. Their LiveData results either post
 * BindPhoneSuccessEvent or open FillInformationActivity, and the screen then finishes.
 */
package com.bridedor.shiyu.ui.login

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.events.BindPhoneSuccessEvent
import com.bridedor.shiyu.bean.events.FinishToLoginEvent
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.viewmodel.UserBindViewModel
import com.bridedor.shiyu.helper.StorageHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.VerificationUtils
import com.bridedor.shiyu.viewmodel.LoginViewModel
import com.bridedor.shiyu.viewmodel.PhoneNumLoginViewModel
import com.bridedor.shiyu.widgets.HeaderPageView
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk23.listeners.textChangedListener

@Route(path = "/app/activity/PhoneNumBindActivity")
class PhoneNumBindActivity : BaseActivity() {
    /**
     * Holds the running countdown subscription so that stopTick can cancel it before a new
     * countdown starts.
     */
    var disposable: Disposable? = null
    /**
     * True while the countdown runs, so that typing an 11-digit number does not re-enable get_code
     * before the countdown ends.
     */
    var mIsCounting = false
    private var mViewModel: PhoneNumLoginViewModel? = null
    private var type = 0// 类型 0:登录 1：首次绑定 2 ：更换手机号
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }
    private val bindViewModel: UserBindViewModel by viewModels()
    private val mLoginViewModel: LoginViewModel by viewModels()

    companion object {
        // Length of the countdown in seconds, and the first number shown on the get_code button.
        const val MAX_COUNT = 60L
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // If the extra is missing, the type defaults to 0 and the screen runs the login flow.
        type = intent.getIntExtra(IntentParamKey.TYPE.name, 0)
        findViewById<HeaderPageView>(R.id.view_top).textTitle.text = ""
        findViewById<HeaderPageView>(R.id.view_top).background = null
        initViewModel()

        // Only the change-number type replaces the default title and description text.
        if (type == 2) {
            findViewById<TextView>(R.id.tv_phone_title).text = "更换手机号"
            findViewById<TextView>(R.id.tv_phone_content).text = "更换手机号后，会绑定新的手机号"
        }

    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(PhoneNumLoginViewModel::class.java)
        // Shows the loading dialog while the request state is LOADING and hides it for any other
        // non-null state.
        mViewModel?.loadState?.observe(
            this
        ) { it ->
            if (it != null) {
                if (it.state == NetStateType.LOADING) {
                    loadingDialog.showDialog()
                } else {
                    loadingDialog.hide()
                }
            }
        }
        // Only a true value starts the countdown, so false or null never resets a countdown that
        // is already running.
        mViewModel?.tickState?.observe(
            this
        ) {
            if (it != null && it) {
                startTick()
            }
        }

        // Only a successful result shows the toast, posts the event and closes the screen; on
        // failure the user stays here.
        bindViewModel.bindPhoneData.observe(
            this
        ) {
            if (it.isSuccess) {
                ToastUtils.show("手机绑定成功!")
                EventBus.getDefault().post(BindPhoneSuccessEvent())
                finish()
            }
        }

        bindViewModel.changeBindPhoneData.observe(
            this
        ) {
            if (it.isSuccess) {
                ToastUtils.show("换绑手机号成功!")
                EventBus.getDefault().post(BindPhoneSuccessEvent())
                finish()
            }
        }

        //登录：绑定成功后去填写资料
        if (type == 0) {
            mLoginViewModel.loginData.observe(this) {
                FillInformationActivity.newInstance(this, it.needInviteCode == "True", it.inviteCode, it.confirmSex)
                finish()
            }
        }

        // A null value counts as false, which leaves get_code not clickable.
        mViewModel?.codeReponse?.observe(
            this
        ) { isRequesting -> findViewById<TextView>(R.id.get_code).isClickable = isRequesting == true }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_phone_num_bind
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.view_top).imageViewBack.onClickNew {
            finish()
        }
        // While the number has 0 to 10 characters, both buttons are disabled. At exactly 11
        // characters, get_code is enabled unless a countdown is running. The login button is then
        // enabled only if the code already has at least 4 characters: for example, 11 digits and
        // "12" keeps it off, while 11 digits and "1234" turns it on. Lengths above 11 change
        // nothing here.
        findViewById<EditText>(R.id.phone_num).textChangedListener {
            afterTextChanged {
                if (it != null) {
                    if (it.length in 0..10) {
                        if (!mIsCounting) {
                            findViewById<TextView>(R.id.get_code).isEnabled = false
                        }
                        findViewById<TextView>(R.id.login_btn)?.isEnabled = false
                        if (it.isEmpty()) {
                            findViewById<ImageView>(R.id.phone_num_clear).visibility = View.INVISIBLE
                        } else {
                            findViewById<ImageView>(R.id.phone_num_clear).visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.get_code).isEnabled = false
                    } else if (it.length == 11) {
                        if (!mIsCounting) {
                            findViewById<TextView>(R.id.get_code).isEnabled = true
                        }
                        findViewById<TextView>(R.id.login_btn).isEnabled = (findViewById<EditText>(R.id.code_num).text.length >= 4)
                    }
                }
            }
        }
        // Mirrors the phone watcher: login needs at least 4 code characters and at least 11 phone
        // characters.
        findViewById<EditText>(R.id.code_num).textChangedListener {
            afterTextChanged {
                if (it != null) {
                    if (it.length >= 4) {
                        findViewById<TextView>(R.id.login_btn).isEnabled =
                            (findViewById<EditText>(R.id.phone_num).editableText.length >= 11)
                    } else {
                        findViewById<TextView>(R.id.login_btn).isEnabled = false
                    }
                }
            }
        }

        // The phone must pass checkPhone and the code must be exactly 4 characters. Only then is
        // the number cached and the request sent for the current type.
        findViewById<TextView>(R.id.login_btn).onClickNew {
            val phoneNum =
                findViewById<EditText>(R.id.phone_num).text.toString()
            if (!checkPhone(phoneNum)) {
                ToastUtils.show("请输入正确手机号")
                return@onClickNew
            }
            val code = findViewById<EditText>(R.id.code_num).text.toString()
            if (code.length != 4) {
                ToastUtils.show("请输入4位验证码")
                return@onClickNew
            }
                StorageHelper.setPhoneNumCache(phoneNum)
            when (type) {
                0 -> {
                    mLoginViewModel.registerBindMobile(SessionUtils.getCurrentSession()?.uid.toString(), phoneNum, code = code)
                }
                1 -> {
                    bindViewModel.bindPhone(phoneNum, code)
                }
                2 -> {
                    bindViewModel.bindPhone(phoneNum, code)
                }
            }
        }

        // This only requests the code. The countdown starts later, when the view model sets
        // tickState to true.
        findViewById<TextView>(R.id.get_code).onClickNew {
            val phoneNum =
                findViewById<EditText>(R.id.phone_num).text.toString()
            if (checkPhone(phoneNum)) {
                mViewModel?.startGetValidCode(phoneNum)
            }
        }

        findViewById<ImageView>(R.id.phone_num_clear).onClickNew {
            findViewById<EditText>(R.id.phone_num).text.clear()
        }
    }

    /**
     * Returns false and shows phone_error for an empty number or for one that fails
     * VerificationUtils.matcherPhoneNum.
     */
    private fun checkPhone(phone: String): Boolean {
        if (phone.isEmpty()) {
            ToastUtils.show(R.string.phone_error)
            return false
        }
        if (!VerificationUtils.matcherPhoneNum(phone)) {
            ToastUtils.show(R.string.phone_error)
            return false
        }
        return true
    }

    /**
     * Disables get_code and disposes any earlier timer first, so two countdowns never update the
     * button at once.
     */
    private fun startTick() {
        findViewById<TextView>(R.id.get_code).isEnabled = false
        stopTick()
        mIsCounting = true
        ToastUtils.show(R.string.send_code_success)
        // intervalRange(1, 61, 0, 1s) emits 1 through 61, the first at once and then one each
        // second. The map turns these into 60, 59, and so on down to 0, so the label reads "60s"
        // down to "0s". When the range completes, the button is re-enabled with retry text and
        // mIsCounting is cleared. The stream is bound to ON_DESTROY and observed on the main
        // thread, because it updates views. Errors are ignored.
        disposable = Observable.intervalRange(
            1,
            MAX_COUNT + 1,
            0,
            1,
            TimeUnit.SECONDS
        )
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .map { aLong: Long -> MAX_COUNT + 1 - aLong }
            .subscribe(
                { aLong: Long ->
                    findViewById<TextView>(R.id.get_code).text = "${aLong}s"
                },
                { throwable: Throwable? -> }
            ) {
                logger.info("倒计时完成了----")
                findViewById<TextView>(R.id.get_code).isEnabled = true
                findViewById<TextView>(R.id.get_code).text = "重新发送"
                mIsCounting = false
            }
    }

    /**
     * Disposes only a live subscription. A disposed countdown does not run its completion block,
     * so mIsCounting is not cleared here; startTick sets it again right after calling this.
     */
    fun stopTick() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    fun closeKeyBoard() {
        ScreenUtils.hideSoftInput(this)
    }

    /**
     * Closes this screen when a FinishToLoginEvent is posted, running on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toLoginEvent(event: FinishToLoginEvent) {
        finish()
    }

    override fun isRegisterEventBus()=true

}

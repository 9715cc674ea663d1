/*
 * Drives an SMS-verified transfer: it reads the phone number, recipient id and amount from the
 * launching intent, requests a code for that number, and submits the entered 4-digit code with the
 * recipient and amount through PhoneZzViewModel. The view model's LiveData feed back into the
 * screen: the loading state shows or hides a dialog, a true tick state starts the resend
 * countdown, and any transfer result posts two EventBus events and closes the screen after a short
 * toast. The countdown is an Rx timer tied to ON_DESTROY, and a FinishToLoginEvent also closes the
 * screen.
 */
package com.bridedor.shiyu.ui.login

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.events.FinishToLoginEvent
import com.bridedor.shiyu.bean.events.FreshExchangeEvent
import com.bridedor.shiyu.bean.events.zzSuccessfulEvent
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.helper.StorageHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.VerificationUtils
import com.bridedor.shiyu.viewmodel.PhoneZzViewModel
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.act_phone_code.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk23.listeners.textChangedListener

//输入验证码
@Route(path = "/app/activity/PhonecodeActivity")
class PhoneCodeActivity : BaseActivity() {

    companion object {
        /**
         * Countdown length in seconds; startTick displays it from 60s down to 0s.
         */
        const val MAX_COUNT = 60L
    }

    private var type = 0

    /**
     * The Lazy is kept apart from the delegate so onDestroy can ask isInitialized() without
     * creating a dialog just to close it.
     */
    private val loadingDialogLazy = lazy { LoadingDialog(this) }
    private val loadingDialog by loadingDialogLazy
    private val mViewModel: PhoneZzViewModel by viewModels()

    private var mIsCounting: Boolean = false
    /**
     * These three stay empty when their intent extras are missing; an empty phone then fails
     * checkPhone on every click.
     */
    var phone: String = ""
    var touserId: String = ""
    var jeprice: String = ""

    /**
     * Holds the running countdown so stopTick can cancel it before a new one starts.
     */
    var disposable: Disposable? = null

    override fun isRegisterEventBus() = true

    override fun getLayoutId() = R.layout.act_phone_code

    @SuppressLint("SetTextI18n")
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

        StatusBarUtil.setTransparent(this)
        type = intent.getIntExtra(IntentParamKey.TYPE.name, 0)
        view_top.textTitle.text = "转账验证"
        intent.getStringExtra("realphone")?.let {
            phone = it
            // The first code request is sent automatically, but only when the realphone extra is
            // present.
            mViewModel.startGetValidCode(phone)
        }
        intent.getStringExtra("zzuserId")?.let {
            touserId = it
        }
        intent.getStringExtra("jine")?.let {
            jeprice = it
        }
        tv_phone_title.setText("为保护您的帐号安全，需对您当前绑定的手机" + intent.getStringExtra("mobitext") + "进行短信验证")
        initViewModel()
    }

    private fun initViewModel() {
        // Every emission is treated as success, whatever its value.
        mViewModel.zzResultFlag.observe(this) {
            EventBus.getDefault().post(zzSuccessfulEvent())
            EventBus.getDefault().post(FreshExchangeEvent())
            // Runs in lifecycleScope so the 500 ms wait before finish is cancelled if the activity
            // is destroyed first.
            lifecycleScope.launch {
                ToastUtils.show("转账成功")
                delay(500)
                finish()
            }
        }
        mViewModel.loadState.observe(this) {
            it?.let {
                if (it.state == NetStateType.LOADING) {
                    loadingDialog.showDialog()
                } else {
                    // Every non-loading state, including failures, hides the dialog.
                    loadingDialog.hide()
                }
            }
        }
        mViewModel.tickState.observe(this) {
            // Only an explicit true starts the countdown; null or false is ignored.
            if (it != null && it) {
                startTick()
            }
        }


    }

    override fun initEvents(rootView: View) {
        view_top.imageViewBack.onClickNew {
            finish()
        }
        code_num.textChangedListener {
            afterTextChanged {
                if (it != null) {
                    // Enables the button at 4 or more characters, while the click handler accepts
                    // exactly 4; for example, "12345" enables the button, but the click is
                    // rejected with a toast.
                    if (it.length >= 4) {
                        login_btn.isEnabled = true
                    } else {
                        login_btn.isEnabled = false
                    }
                }
            }
        }
        login_btn.onClickNew {
            if (!checkPhone(phone)) {
                ToastUtils.show("请输入正确手机号")
                return@onClickNew
            }
            val code = code_num.text.toString()
            if (code.length != 4) {
                ToastUtils.show("请输入4位验证码")
                return@onClickNew
            }
            // The phone is cached before the code is checked, so it is stored even if the check
            // then fails.
            StorageHelper.setPhoneNumCache(phone)
            mViewModel.checkZZCode(touserId, jeprice, code)
        }
        get_code.onClickNew {
            // A local copy of the property is taken for the check and the request.
            val phone = phone
            if (checkPhone(phone)) {
                mViewModel.startGetValidCode(phone)
            } else {
                ToastUtils.show("手机号有误")
            }
        }
    }

    /**
     * Returns false for an empty number or one that fails the pattern, showing the phone_error
     * toast in both cases.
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

    @SuppressLint("SetTextI18n")
    private fun startTick() {
        // The resend button stays disabled until the countdown completes.
        get_code.isEnabled = false
        // Cancels any earlier countdown so repeated sends don't run two timers writing to the same
        // label.
        stopTick()
        mIsCounting = true
        ToastUtils.show(R.string.send_code_success)
        // intervalRange(1, 61, 0, 1s) emits 1..61 starting immediately; map turns this into 61 -
        // it, so the label reads 60s at first and 0s after 60 seconds, then the stream completes.
        disposable = Observable.intervalRange(1, MAX_COUNT + 1, 0, 1, TimeUnit.SECONDS)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .observeOn(AndroidSchedulers.mainThread())
                .map { MAX_COUNT + 1 - it }
                .subscribe({
                    get_code.text = "${it}s"
                }, {
                }, {
                    // Runs once after 0s is shown and restores the resend button.
                    get_code.isEnabled = true
                    get_code.text = "重新发送"
                    mIsCounting = false
                })
    }

    fun stopTick() {
        // Does nothing when no countdown was started or it has already ended.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    fun closeKeyBoard() {
        ScreenUtils.hideSoftInput(this)
    }

    /**
     * Delivered on the main thread because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toLoginEvent(event: FinishToLoginEvent) {
        finish()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so a showing window isn't left attached
        // to a destroyed activity.
        if (loadingDialogLazy.isInitialized() && loadingDialog.isShowing) loadingDialog.dismiss()
        super.onDestroy()
    }
}

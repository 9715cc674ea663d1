/*
 * Verifies the currently bound phone by SMS code before moving on to binding a new number.
 * initViews reads the intent extras and calls initViewModel, which wires the LiveData observers,
 * and initEvents hooks up the buttons. Tapping get-code asks PhoneNumLoginViewModel for a code,
 * and a true tickState from it starts a countdown on that button. Submitting sends the phone and
 * the 4-digit code to UserBindViewModel.changeBindPhone. Success closes this screen and opens the
 * bind screen with type 2, and a FinishToLoginEvent also closes it.
 */
package com.bridedor.shiyu.ui.login

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.events.FinishToLoginEvent
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.viewmodel.UserBindViewModel
import com.bridedor.shiyu.helper.StorageHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.VerificationUtils
import com.bridedor.shiyu.viewmodel.LoginViewModel
import com.bridedor.shiyu.viewmodel.PhoneNumLoginViewModel
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.android.synthetic.main.act_phone_num_unbind.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk23.listeners.textChangedListener
import java.util.concurrent.TimeUnit

/**
 * 原手机号解绑界面
 */
@Route(path = "/app/activity/PhoneNumUnBindActivity")
class PhoneNumUnBindActivity : BaseActivity() {
    /**
     * Set true when a countdown starts and false again in its completion callback.
     */
    private var mIsCounting = false
    private var mViewModel: PhoneNumLoginViewModel? = null
    /**
     * Read from the TYPE extra, defaulting to 0. Only type 0 makes the screen watch loginStatus
     * and close on login.
     */
    private var type: Int = 0
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }
    var disposable: Disposable? = null
    private val bindViewModel by viewModels<UserBindViewModel>()
    private val mLoginViewModel by viewModels<LoginViewModel>()
    /**
     * Number being verified, taken from the "mobitext" extra. If that extra is missing it stays
     * empty, and checkPhone rejects every click.
     */
    var phone:String = ""

    companion object {
        /**
         * Countdown length in seconds before a code can be requested again.
         */
        const val MAX_COUNT = 60L
    }


    override fun getLayoutId(): Int {
        return R.layout.act_phone_num_unbind
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        type = intent.getIntExtra(IntentParamKey.TYPE.name,0)
        view_top.getTextTitle().text = ""
        view_top.background = null
        intent.getStringExtra("mobitext")?.let { phone = it }
        // The title shows the "changephone" extra only for display, while requests use phone from
        // "mobitext". A missing extra is interpolated as the text "null".
        tv_phone_title.text = "为保护您的帐号安全，需对您当前绑定的手机${intent.getStringExtra("changephone")}进行短信验证"
        initViewModel()
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(PhoneNumLoginViewModel::class.java)
        mViewModel?.loadState?.observe(this, { loadState ->
            loadState?.let {
                // The loading dialog is shown only for LOADING and hidden for every other state.
                // Null states are skipped.
                if (it.state == NetStateType.LOADING){
                    loadingDialog.showDialog()
                }else{
                    loadingDialog.hide()
                }
            }
        })
        mViewModel?.tickState?.observe(this, { tickState ->
            tickState?.let {
                // Only true starts the countdown; false or null leaves the button unchanged.
                if (it) {
                    startTick()
                }
            }
        })
        bindViewModel.changeBindPhoneData.observe(this, {
            if (it.isSuccess){
                finish()
             ARouter.getInstance()
                    .build("/app/activity/PhoneNumBindActivity")
                    .with(Bundle().apply {
                        // The bind screen is opened with type 2.
                        putInt(IntentParamKey.TYPE.name, 2)
                    })
                    .navigation()
            }else{
                // On failure the toast shows the server's business message, which may be null.
                ToastUtils.show(it.error?.busiMessage)
            }
        })
        if (type == 0) {
            mViewModel?.loginStatus?.observe(this, {
                if (it == true) {
                    finish()
                }
            })
        }
        mViewModel?.codeReponse?.observe(this, {
            // Clickability follows codeReponse, and null counts as false.
            get_code.isClickable = it ?: false
        })
    }

    override fun initEvents(rootView: View) {
        view_top.getImageViewBack().onClickNew {
            finish()
        }
        code_num.textChangedListener {
            afterTextChanged {
                it?.let { editable ->
                    if (editable.length >= 4) {
                        login_btn.isEnabled = true
                    } else {
                        login_btn.isEnabled = false

                    }
                }
            }
        }
        login_btn.onClickNew {
            if (!checkPhone(phone)){
                ToastUtils.show("请输入正确手机号")
                return@onClickNew
            }
            val code = code_num.text.toString()
            if (code.length!=4){
                ToastUtils.show("请输入4位验证码")
                return@onClickNew
            }
            // The phone is cached before the request is sent, whatever the request's outcome.
            StorageHelper.setPhoneNumCache(phone)
            bindViewModel.changeBindPhone(phone, code)
        }
        get_code.onClickNew {
            if (!checkPhone(phone)){
                // checkPhone has already shown the error toast.
                return@onClickNew
            }
            mViewModel?.startGetValidCode(phone)
        }
    }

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


    private fun startTick() {
        get_code.isEnabled = false
        // Disposes any running countdown first, so two timers cannot write to the button text at
        // once.
        stopTick()
        mIsCounting = true
        ToastUtils.show(R.string.send_code_success)
        // Emits 1 through 61, the first immediately and then once per second. Mapping 61 − v turns
        // this into 60 down to 0, so the button shows "60s" … "0s". When the sequence completes,
        // the completion callback re-enables the button. The subscription ends at ON_DESTROY.
        disposable = Observable.intervalRange(1, MAX_COUNT + 1, 0, 1, TimeUnit.SECONDS)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .map { v -> (MAX_COUNT + 1 - v) }
            .subscribe({ aLong ->
                get_code.text = "${aLong}s"
            }, {

            }, {
                logger.info("倒计时完成了----")
                get_code.isEnabled = true
                get_code.text = "重新发送"
                mIsCounting = false
            })
    }

    fun stopTick() {
        // Disposes the countdown only if one exists and is still active. The completion callback
        // does not run, so the button stays disabled.
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
    }


    fun closeKeyBoard() {
        ScreenUtils.hideSoftInput(this)

    }

    override fun isRegisterEventBus(): Boolean {
        // Registers this screen with EventBus so toLoginEvent can receive events.
        return true
    }


    /**
     * Delivered on the main thread, and any FinishToLoginEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toLoginEvent(event: FinishToLoginEvent) {
        finish()
    }
}

/*
 * Runs a step-by-step account cancellation screen. The user picks a reason, taps once to start a
 * ten-second countdown, then taps again to have the view model check and carry out the
 * cancellation. The delegated `state` property holds the current step, and each assignment re-runs
 * its observer, which updates the apply button and swaps the two panels. The view model's
 * applyResult, observed from initViews, logs out and opens the welcome screen on success.
 */
package com.bridedor.shiyu.ui.safe

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.support.LoginManager
import com.bridedor.shiyu.ui.welcome.WelcomeActivity
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import com.bridedor.shiyu.widgets.HeaderPageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import org.jetbrains.anko.startActivity

class DestroyAccountActivity : BaseVMActivity<DestroyAccountModel>() {

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        prepareViewModel()
        val headerPageView = findViewById<HeaderPageView>(R.id.header)

        headerPageView.initHeaderView(title = "选择注销原因")

        // The observer runs on every assignment, even when the value is already 0, so this
        // disables the button and shows the reason panel.
        state = 0

    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header).imageViewBack.onClickNew {
            finish()
        }
        findViewById<TextView>(R.id.apply_cancel).onClickNew {
            clickAction()
        }

        findViewById<RadioGroup>(R.id.main_radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                findViewById<RadioButton>(R.id.radio_5).isChecked = false
                // Any change in the group enables the apply button, including the change caused by
                // clearCheck.
                state = 2
                // radio_1 to radio_4 map to reasons 0 to 3. radio_5 sits outside this group and
                // uses 4.
                when (checkedId) {
                    R.id.radio_1 -> {
                        logger.info("radio_1")
                        mViewModel.currentSelectReason = 0
                    }
                    R.id.radio_2 -> {
                        logger.info("radio_2")
                        mViewModel.currentSelectReason = 1
                    }
                    R.id.radio_3 -> {
                        logger.info("radio_3")
                        mViewModel.currentSelectReason = 2
                    }
                    R.id.radio_4 -> {
                        logger.info("radio_4")
                        mViewModel.currentSelectReason = 3
                    }
                    else -> {

                    }
                }
            }


        findViewById<RadioButton>(R.id.radio_5).onClickNew {
            state = 2
            mViewModel.currentSelectReason = 4
            // clearCheck fires the group listener with checkedId -1. That unchecks radio_5, sets
            // state 2 again and reaches the empty else branch, so reason 4 is kept. The toggle
            // below then checks radio_5 again.
            findViewById<RadioGroup>(R.id.main_radio_group).clearCheck()
            findViewById<RadioButton>(R.id.radio_5).toggle()
        }

    }

    /**
     * Only steps 2 and 4 do anything. In steps 0 and 3 the button is disabled, and step 1 is never
     * assigned here.
     */
    private fun clickAction() {
        when (state) {
            0 -> {

            }
            1 -> {

            }
            2 -> {
                // Moving from 2 to 3 starts the countdown through the state observer.
                state++
            }
            3 -> {

            }
            4 -> {
                // Cancellation is refused while a voice call is online. The step stays at 4, so
                // the user can tap again later.
                if (PhoneCallViewModel.isCallOnline()) {
                    ToastUtils.show("正在语音通话，请稍后再试")
                    return
                }

                mViewModel.checkDestroy()
            }
        }
    }

    override fun getLayoutId(): Int =  R.layout.activity_destroy_account

    /**
     * Holds the countdown subscription, which only step 3 assigns, so onDestroy can stop it.
     */
    var dispose: Disposable? = null


    // 0: no reason chosen, 2: reason chosen, 3: countdown running, 4: ready to apply
    private var state: Int by Delegates.observable(0) { property, oldValue, newValue ->
        when (newValue) {
            0 -> {
                findViewById<TextView>(R.id.apply_cancel).isEnabled = false
                findViewById<LinearLayout>(R.id.view_state_1).show()
                findViewById<ScrollView>(R.id.view_state_2).hide()
            }
            1 -> {
                findViewById<TextView>(R.id.apply_cancel).text = "申请注销"
                findViewById<TextView>(R.id.apply_cancel).isEnabled = true
            }
            2 -> {
                findViewById<TextView>(R.id.apply_cancel).text = "申请注销"
                findViewById<TextView>(R.id.apply_cancel).isEnabled = true
            }
            3 -> {
                findViewById<LinearLayout>(R.id.view_state_1).hide()
                findViewById<ScrollView>(R.id.view_state_2).show()

                findViewById<TextView>(R.id.apply_cancel).isEnabled = false
                findViewById<TextView>(R.id.apply_cancel).text = "申请注销(10s)"

                // Emits the values 1 to 10, the first at once and then one per second. The label
                // therefore jumps from 10s to 9s straight away and ends at 0s, and completion
                // moves to step 4. Errors are ignored.
                dispose = Observable.intervalRange(
                    1,
                    10,
                    0,
                    1,
                    TimeUnit.SECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        findViewById<TextView>(R.id.apply_cancel).text = "申请注销(${10 - it}s)"
                    }, {

                    }, {
                        state = 4
                        logger.info("倒计时完成")
                    })

            }
            4 -> {
                findViewById<TextView>(R.id.apply_cancel).text = "申请注销"
                findViewById<TextView>(R.id.apply_cancel).isEnabled = true
            }
        }
    }

    private fun prepareViewModel() {
        // Null or failed results give no feedback here.
        mViewModel.applyResult.observe(this) {
            if (it != null) {
                if (it.isSuccess) {
                    ToastUtils.show("注销成功")
                    LoginManager.loginOutSuccess({
                        // Result code 502 is set before the welcome screen opens and this activity
                        // finishes.
                        setResult(502)
                        startActivity<WelcomeActivity>()
                        finish()
                    })

                }
            }
        }
    }

    override fun onDestroy() {
        // Stops a running countdown, so its completion cannot set the state after the activity is
        // destroyed.
        dispose?.dispose()
        super.onDestroy()
    }

}

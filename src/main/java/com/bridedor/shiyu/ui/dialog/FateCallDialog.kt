/*
 * Shows an incoming-call prompt built from a NetCallBean passed in through newInstance, with a
 * countdown to automatic hang-up, the caller's avatar and name, and a price line. initViews reads
 * the bean, starts the countdown and wires the refuse and accept buttons to the shared phone-call
 * view model. The dialog then watches isAcceptPhone to open the call screen or finish the call. A
 * ring starts after one second and a vibration loop runs while isVB holds. onStart sets the
 * TopDialogManager remind flag, and onPause, onDestroyView and onDestroy stop the countdown, the
 * vibration and the ring and clear that flag.
 */
package com.bridedor.shiyu.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.PhoneCallHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.manager.VoiceFloatingManager
import com.bridedor.shiyu.manager.VoiceManager
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.device.VibratorUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FateCallDialog : BaseDialogFragment() {
    companion object {
        /**
         * The bean is stored under "MESSAGE", the same key initViews reads back; without it the
         * dialog sets up nothing.
         */
        fun newInstance(msg: NetCallBean): FateCallDialog {
            val bundle = Bundle()
            bundle.putParcelable("MESSAGE", msg)
            val fragment = FateCallDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the countdown subscription from startClock so that stopTick can dispose it when the
     * view goes away.
     */
    private var disposable: Disposable? = null
    /**
     * Set only after permissions are granted and acceptMatchVoice is sent, so the countdown's
     * completion handler does not also refuse the call.
     */
    var isAccept = false
    /**
     * Captured once at construction; other lines read HuanViewModelManager.phoneCallViewModel
     * directly.
     */
    val mVoiceChatViewModel = HuanViewModelManager.phoneCallViewModel
    /**
     * Gates the vibration loop and is cleared in onPause and onDestroyView; nothing sets it back
     * to true, so vibration does not resume after a pause.
     */
    var isVB = true

    override fun getLayoutId(): Int = R.layout.dialog_fate_call

    override fun onStart() {
        super.onStart()
        // Set here and cleared in onDestroy, so the flag stays on for the dialog's whole life.
        TopDialogManager.setRemindShow(true)
        dialog?.setCanceledOnTouchOutside(false)
        // Returning true for KEYCODE_BACK consumes both its down and up events, so Back cannot
        // close the dialog; other keys still pass through.
        dialog?.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? -> //true不向上传递
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * Does nothing when no countdown was started or it was already disposed.
     */
    private fun stopTick() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ring is stopped again on destroy, which also covers the case where the dialog goes
        // away without dismiss.
        VoiceManager.stop()
        TopDialogManager.setRemindShow(false)
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the ring at once instead of waiting for onDestroy.
        VoiceManager.stop()
    }


    fun startClock(newCall: NetCallBean) {
        // Emits 0 up to autoHangUpSeconds, the first value at once and the rest one second apart.
        // With 30 it emits 31 values, 0 to 30, which map to 30 down to 0, and completes about 30
        // seconds later.
        disposable = Observable.intervalRange(0, newCall.autoHangUpSeconds + 1.toLong(), 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                return@map newCall.autoHangUpSeconds - it
            }
            .subscribe({
                requireView().findViewById<TextView>(R.id.tv_call_tips).text = "${it}s后自动挂断"
            }, {}, {
                // On completion an unanswered call is refused and finished; the dialog is
                // dismissed either way. Disposing in onDestroyView means an earlier close never
                // reaches this.
                if (!isAccept) {
                    mVoiceChatViewModel.refuseMatchVoice()
                    HuanViewModelManager.phoneCallViewModel.setVoiceFinish()
                }
                dismiss()
            })
    }

    override fun initViews() {
        lifecycleScope.launch {
            // The one-second wait means that a dialog closed within that time never starts
            // ringing.
            delay(1000)
            if (isShowing) {
                VoiceManager.playRing()
            }
        }
        mVoiceChatViewModel.currentVoiceState.observe(this) {
        }
        val bundle = arguments
        // If the arguments or the bean are missing, no countdown, price text or button handler is
        // set up.
        if (bundle != null) {
            val newCall = bundle.getParcelable<NetCallBean>("MESSAGE")
            if (newCall != null) {
                startClock(newCall)
                GlideUtil.loadCircular(requireActivity(), newCall.callerInfo.headPic, requireView().findViewById(R.id.sdv_call_header), 16)
                requireView().findViewById<TextView>(R.id.tv_call_nickname).text = newCall.callerInfo.nickname
                // Video calls keep the layout's background and audio calls get the audio one. Both
                // branches pick the price text in the same order: freeText, then free seconds,
                // then a discount name, then beans. For example, freeTimeLength 60, beans 20 and
                // an empty discountName give "前60秒免费 之后20金币/分钟".
                if (newCall.callType == "Video") {
                    // Only the freeText case hides the coin icon and leaves tv_price_tips without
                    // a show() call.
                    if (newCall.freeText.isNotEmpty()) {
                        requireView().findViewById<ImageView>(R.id.iv_coin).inVisible()
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = newCall.freeText
                    } else if (newCall.freeTimeLength > 0) {
                        if (newCall.discountName.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.tv_price_tips).text = "前${newCall.freeTimeLength}秒免费 之后${newCall.beans}金币/分钟\n(对方正在使用${newCall.discountName})"
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_price_tips).text = "前${newCall.freeTimeLength}秒免费 之后${newCall.beans}金币/分钟"
                        }
                        requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                    } else if (newCall.discountName.isNotEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${newCall.beans}金币/分钟(对方正在使用${newCall.discountName})"
                        requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                    } else if (newCall.beans > 0) {
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${newCall.beans}金币/分钟"
                        requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${newCall.beans}金币/分钟"
                        requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                    }
                } else {
                    requireView().findViewById<FrameLayout>(R.id.rootView).setBackgroundResource(R.mipmap.fate_audio_bg)
                    if (newCall.freeText.isNotEmpty()) {
                        requireView().findViewById<ImageView>(R.id.iv_coin).inVisible()
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = newCall.freeText
                    } else if (newCall.freeTimeLength > 0) {
                        if (newCall.discountName.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.tv_price_tips).text = "前${newCall.freeTimeLength}秒免费 之后${newCall.beans}金币/分钟\n(对方正在使用${newCall.discountName})"
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_price_tips).text = "前${newCall.freeTimeLength}秒免费 之后${newCall.beans}金币/分钟"
                        }
                        requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                    } else if (newCall.discountName.isNotEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${newCall.beans}金币/分钟(对方正在使用${newCall.discountName})"
                        requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                    } else if (newCall.beans > 0) {
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${newCall.beans}金币/分钟"
                        requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${newCall.beans}金币/分钟"
                        requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                    }
                }
                // Refusing tells the view model to refuse, marks the call finished and closes the
                // dialog, which also stops the ring.
                requireView().findViewById<LinearLayout>(R.id.ll_close).onClickNew {
                    mVoiceChatViewModel.refuseMatchVoice()
                    HuanViewModelManager.phoneCallViewModel.setVoiceFinish()
                    dismiss()
                }
                requireView().findViewById<LinearLayout>(R.id.ll_receive).onClickNew {
                    // Accepting does something only when the view model's mType is "CALLED", and
                    // the permission check runs only if a current activity exists. The dialog
                    // stays open until isAcceptPhone reports the outcome.
                    if (mVoiceChatViewModel.mType == "CALLED") {
                        CommonInit.instance.currentActivity?.apply {
                            PhoneCallHelper.checkPermissions(this, newCall.callType == "Video") {
                                if (it) {
                                    isAccept = true
                                    mVoiceChatViewModel.acceptMatchVoice()
                                }
                            }
                        }
                    }
                }
                // The second close control reuses ll_close's handler, so both take the same refuse
                // path.
                requireView().findViewById<ImageView>(R.id.ivClose).onClickNew {
                    requireView().findViewById<LinearLayout>(R.id.ll_close).performClick()
                }
                // Null is ignored. True opens PhoneCallActivity with TYPE "CALLED", and false
                // finishes the call. Both then dismiss, and the value is reset to null so that a
                // later observer of the same LiveData does not act on a stale result.
                mVoiceChatViewModel.isAcceptPhone.observe(this) {
                    if (it != null) {
                        if (it == true) {
                            val build = Bundle()
                            build.putString("TYPE", "CALLED")
                            ARouter.getInstance().build("/AGORA/activity/PhoneCallActivity")
                                .with(build)
                                .navigation()
                        } else {
                            HuanViewModelManager.phoneCallViewModel.setVoiceFinish()
                        }
                        dismiss()
                        mVoiceChatViewModel.isAcceptPhone.value = null
                    }
                }
                // Controlled by the "Msg_Vibrate" preference, which defaults to true. The first
                // 1500 ms vibration comes after 2 seconds and repeats every 2 seconds after that.
                // isVB is checked only between rounds, so clearing it during a delay still allows
                // one more vibration.
                if (SPUtils.getBoolean("Msg_Vibrate", true)) {
                    lifecycleScope.launch {
                        while (isVB) {
                            delay(2000)
                            VibratorUtil.vibrate(1500, CommonInit.instance.context)
                        }
                    }
                }
                // Hides the floating voice view while the prompt is shown.
                VoiceFloatingManager.hideFloatingView()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends the vibration loop when the dialog leaves the foreground.
        isVB = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops the countdown from updating the view, or firing its completion,
        // after the view is gone.
        stopTick()
        isVB = false
    }

    override fun configDialog() {
        // The dialog is centred and sized to wrap its content in height, with the width argument
        // 50 interpreted by setDialogSize.
        setDialogSize(Gravity.CENTER, 50, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}

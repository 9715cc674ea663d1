/*
 * Shows a non-cancelable, centered warning with an image loaded from a URL argument and one
 * dismiss button. The button stays unclickable while an eight-second countdown runs. An RxJava
 * interval drives the button label on the main thread. Its Disposable is kept so the stream can be
 * stopped when either the view or the fragment is destroyed.
 */
package com.bridedor.shiyu.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class GiftWarningDialog : BaseDialogFragment() {

    //按钮倒计时
    private var disposable: Disposable? = null

    companion object {
        fun newInstance(url: String): GiftWarningDialog {
            val bundle = Bundle()
            val fragment = GiftWarningDialog()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int=R.layout.dialog_gift_warning

    @SuppressLint("CheckResult")
    override fun initViews() {
        // Back presses and outside taps cannot close the dialog, so the button is the only way
        // out.
        isCancelable=false
        val url = arguments?.getString("url")
        if(url!=null){
            requireView().findViewById<SimpleDraweeView>(R.id.iv_warning).loadImageNoResize(url)
        }
        requireView().findViewById<TextView>(R.id.tv_reback).onClickNew {
            dismiss()
        }

        // intervalRange(start 0, count 9, no initial delay, 1 s period) emits 0 through 8, with
        // the first value at once. Observing on the main thread lets the callbacks touch views.
        val observable: Observable<Long> = Observable.intervalRange(0L, 9L, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        val countDownStart: Long = 8
        // Maps each tick to seconds left. Tick 0 shows 8 and tick 8 shows 0, so the label reads 8
        // down to 0 over about eight seconds.
        val countDownStream = observable.map { i ->
            (countDownStart - i)
        }
        disposable = countDownStream.subscribe(
            {
                // This is set again on every tick, which keeps the button blocked until the stream
                // completes.
                requireView().findViewById<TextView>(R.id.tv_reback).isClickable=false
                requireView().findViewById<TextView>(R.id.tv_reback).text="我知道了 ($it)"

            },
            { throwable ->
                //异常
            },
            {
                //倒计时结束
                requireView().findViewById<TextView>(R.id.tv_reback).text="我知道了"
                // The completion callback runs after the ninth emission. It restores the plain
                // label and enables the click.
                requireView().findViewById<TextView>(R.id.tv_reback).isClickable=true
            })

    }

    /**
     * 停止倒计时
     */
    private fun stopTick() {
        // Because of the isDisposed check, the second call is a no-op when both onDestroyView and
        // onDestroy run.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTick()
    }

    override fun onDestroyView() {
        // Stopping here matters because the callbacks call requireView(), which throws once the
        // view is gone.
        super.onDestroyView()
        stopTick()
    }



    override fun configDialog() {

        setDialogSize(Gravity.CENTER, 312, 382)

    }



}

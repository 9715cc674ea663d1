/*
 * Shows a dialog for claiming fruit from a love tree shared with a friend. It reads the friend id,
 * a count of remaining seconds and a LoveTreeBean from its arguments, then either shows the
 * claimable state or starts a one-second countdown. Tapping the timer row while the count is zero
 * asks ReceiveGuoModel to claim. The claim result posts a ReceiveFruBus event, shows the new fruit
 * count and restarts the countdown from the returned fruitTime. The shared timeCount field decides
 * whether a tap claims, and the countdown's Disposable is released in onDestroyView.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.text.format.DateUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.LoveTreeBean
import com.bridedor.shiyu.bean.beans.ReceiveFruBus
import com.bridedor.shiyu.bean.forms.InviteTreeForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.ReceiveGuoModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class LoveResultFragment : BaseDialogFragment() {

    /**
     * Built on first access, so the view model lives as long as this fragment instance.
     */
    private val receiveGuoModel: ReceiveGuoModel by lazy {
        ReceiveGuoModel()
    }

    var disposable: Disposable? = null
    var mCallback: Callback? = null
    /**
     * Comes from the arguments, is replaced by a claim result's fruitTime and is reset to 0 when
     * the countdown completes. The click handler claims only when it is exactly 0.
     */
    var timeCount: Long = 0L

    override fun getLayoutId(): Int {
        return R.layout.fragment_loveresult
    }

    override fun initViews() {
        val friendId = arguments?.getString("friendId", "") ?: ""
        timeCount = arguments?.getLong("timeCount", 0L) ?: 0L
        val mLoveTreeBean = arguments?.getSerializable("mLoveTreeBean") as LoveTreeBean
        // Shows the fruit count of the tree entry whose level string equals the bean's level. If
        // no entry matches, the text keeps its layout value.
        mLoveTreeBean.trees?.forEach {
            if (it.level == mLoveTreeBean.level.toString()) {
                requireView().findViewById<TextView>(R.id.tv_fruit_result).text =
                    "X ${it?.fruitCount.toString()}"
            }
        }

        // Zero puts the view straight into the claimable state. A negative value matches neither
        // branch and leaves the layout defaults.
        if (timeCount == 0L) {
            requireView().findViewById<LinearLayout>(R.id.ll_timer_go).isSelected = true
            requireView().findViewById<ImageView>(R.id.iv_clock).hide()
            requireView().findViewById<TextView>(R.id.tv_receive).text = "立即领取"
            requireView().findViewById<TextView>(R.id.tv_result).text = "已结果"
        } else if (timeCount > 0L) {
            startTick(timeCount)
        }


        // A successful claim switches back to the counting state: the row is deselected, the clock
        // is shown and the countdown restarts from the returned fruitTime.
        receiveGuoModel.mReceiveData.observe(this) {
            ToastUtils.show("领取成功")
            EventBus.getDefault().post(ReceiveFruBus())
            requireView().findViewById<TextView>(R.id.tv_fruit_result).text =
                "X ${it?.fruitCount.toString()}"
            requireView().findViewById<LinearLayout>(R.id.ll_timer_go).isSelected = false
            requireView().findViewById<ImageView>(R.id.iv_clock).show()
            timeCount = it.fruitTime
            startTick(timeCount)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_timer_go).onClickNew {
            if (timeCount == 0L)
                receiveGuoModel.ReceiveTree(InviteTreeForm(friendId))
            else
                ToastUtils.show("暂时无法领取哦~")
        }
    }

    /**
     * intervalRange emits 1 through totalTime, the first value at once and then one per second,
     * and map turns each value into the seconds remaining. With totalTime 3 the label shows 2, 1
     * and 0, then completion sets timeCount to 0 and shows the claimable state. Because of
     * observeOn, the updates run on the main thread.
     */
    private fun startTick(totalTime: Long = 0) {
        disposable =
            Observable.intervalRange(1, totalTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { totalTime - it }
                .subscribe({
                    requireView().findViewById<TextView>(R.id.tv_receive).text =
                        "${formatSeconds(it.toInt())}后结果"
                    requireView().findViewById<TextView>(R.id.tv_result).text = "结果中..."
                }, {

                }, {
                    timeCount = 0L
                    requireView().findViewById<LinearLayout>(R.id.ll_timer_go).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_clock).hide()
                    requireView().findViewById<TextView>(R.id.tv_receive).text = "立即领取"
                    requireView().findViewById<TextView>(R.id.tv_result).text = "已结果"
                })
    }

    /**
     * DateUtils.formatElapsedTime renders the count as MM:SS, or as H:MM:SS from one hour up, so
     * 125 gives 02:05.
     */
    fun formatSeconds(seconds: Int): String {
        val formattedTime: String =
            DateUtils.formatElapsedTime(seconds * 1000L / 1000)
        return formattedTime
    }

    override fun configDialog() {
        setDialogSize(17)
    }

    /**
     * Disposing here keeps the tick callbacks, which call requireView, from running after the view
     * is gone.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    interface Callback {
        fun call()
    }

    companion object {
        /**
         * Packs the values under the same keys that initViews reads back.
         */
        fun newInstance(
            friendId: String = "",
            timeCount: Long = 0L,
            mLoveTreeBean: LoveTreeBean? = null
        ): LoveResultFragment {

            val fragment =
                LoveResultFragment().apply {

                    arguments = Bundle().apply {
                        putString("friendId", friendId)
                        putLong("timeCount", timeCount)
                        putSerializable("mLoveTreeBean", mLoveTreeBean)
                    }
                }
            return fragment
        }
    }
}

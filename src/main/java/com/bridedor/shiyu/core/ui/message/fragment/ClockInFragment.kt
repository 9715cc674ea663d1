/*
 * Shows a couple's clock-in calendar for one month as a dialog, driven by the activity-scoped
 * LoverSpaceViewModel. initViews sets up the 7-column day grid, the arrow listeners and the tip
 * text; onResume re-registers the clockInfoData observer and then requests data. Each non-null
 * update renders the streak, the day grid and the month label, then re-enables or disables the
 * arrows. Arrow taps find clockMonth inside monthList and request the neighbouring entry, so
 * navigation depends on the order of that list.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.ClockInfoBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.ClockAwardAdapter
import com.bridedor.shiyu.core.ui.message.adapter.ClockDayAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.LoverSpaceViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.PrivateConversationViewModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.android.synthetic.main.frag_clock_in.*

/**
 * description：打卡日历
 */
class ClockInFragment : BaseDialogFragment() {
    // Shared with the host activity, so clockInfoData and cpClockInfo act on the same instance the
    // activity uses.
    private val mLoverSpaceViewModel: LoverSpaceViewModel by activityViewModels()

    // Only targetIdData is read, to build the per-partner key for the stored clock-in date.
    private val mPrivateConversationViewModel: PrivateConversationViewModel by activityViewModels()

    private val mClockDayAdapter = ClockDayAdapter()

    private val mClockAwardAdapter = ClockAwardAdapter()

    override fun getLayoutId() = R.layout.frag_clock_in

    override fun initViews() {
        initRecyclerView()
        initEvents()

        var str = "双方完成打卡获得100[爱心]亲密度"
        var spannableString = SpannableString(str)
        var drawable = GlobalUtils.getDrawable(R.mipmap.icon_intimacy_value)
        // ImageSpan draws the drawable at its bounds, so a 12dp square is set before wrapping it.
        drawable.setBounds(0, 0, dp2px(12), dp2px(12))
        var span = ImageSpan(drawable)
        // The placeholder "[爱心]" is 4 characters long, so the span covers exactly those
        // characters. It starts at index 11, after the 8 Chinese characters and "100", and ends at
        // 15.
        var startIndex = str.indexOf("[爱心]", 0)
        if (startIndex >= 0) {
            spannableString.setSpan(span, startIndex, startIndex + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        tv_tips.text = spannableString
    }

    private fun initEvents() {
        iv_close.onClickNew { dismiss() }

        iv_left.onClickNew {
            getOtherMonth(true)
        }

        iv_right.onClickNew {
            getOtherMonth(false)
        }
    }

    // former=true moves to index+1 and false moves to index-1, so monthList is read as
    // later-to-earlier. If clockMonth occurs more than once, the last match wins. If it is absent,
    // index stays -1: former tries 0, later tries -2.
    private fun getOtherMonth(former: Boolean) {
        val bean = mLoverSpaceViewModel.clockInfoData.value ?: return
        var index = -1
        val monthList = bean.monthList
        val curMonth = bean.clockMonth
        monthList.forEachIndexed { i, s ->
            if (curMonth == s) {
                index = i
            }
        }
        var getIndex = if (former) {
            index + 1
        } else {
            index - 1
        }
        // An out-of-range neighbour sends no request, so the displayed month stays put.
        val month = monthList.getOrNull(getIndex) ?: return
        mLoverSpaceViewModel.cpClockInfo(month)
    }

    // Uses the same index±1 lookup as getOtherMonth, so an arrow is enabled only when a tap on it
    // would make a request.
    private fun judgeArrowStatus() {
        val bean = mLoverSpaceViewModel.clockInfoData.value ?: return
        var index = -1
        val monthList = bean.monthList
        val curMonth = bean.clockMonth
        monthList.forEachIndexed { i, s ->
            if (curMonth == s) {
                index = i
            }
        }
        var formerMonth = monthList.getOrNull(index + 1)
        var laterMonth = monthList.getOrNull(index - 1)
        iv_left.isEnabled = formerMonth != null
        iv_right.isEnabled = laterMonth != null
    }


    private fun initRecyclerView() {
        // Seven columns, one per weekday, for the month grid.
        recycler_view.layoutManager = GridLayoutManager(requireContext(), 7)
        recycler_view.adapter = mClockDayAdapter
    }


    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 45, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times, and initViewModel removes earlier observers first, so only
        // one observer stays active.
        initViewModel()

        // Called with no month argument, unlike the arrow path.
        mLoverSpaceViewModel.cpClockInfo()
    }

    private fun initViewModel() {
        mLoverSpaceViewModel.clockInfoData.removeObservers(this)
        mLoverSpaceViewModel.clockInfoData.observe(this) {
            if (it != null) {
                // With no target id yet, the update is dropped and nothing renders.
                val targetId = mPrivateConversationViewModel.targetIdData.value ?: return@observe
                var clockTime = SPUtils.getString(GlobalUtils.getAutoClockKey(targetId.toString()), "")
                val todayTime = TimeUtils.getTimeShowDate()
                // The default "" never equals today, so the first update of each day for this
                // target shows the toast once and saves today's date.
                if (clockTime != todayTime) {
                    ToastUtils.show("今日已打卡")
                    SPUtils.commitString(GlobalUtils.getAutoClockKey(targetId.toString()), todayTime)
                }
                showViewByData(it)
            }
        }
    }

    private fun showViewByData(info: ClockInfoBean) {
        tv_continuous.text = "连续打卡${info.clockDays}天"
        // showMonth is set before the list is replaced, so items are bound against the new month.
        mClockDayAdapter.showMonth = info.clockMonth
        mClockDayAdapter.setNewInstance(info.clockList)

        // Split on "-" and joined with "."; with fewer than two parts the label keeps its old
        // text.
        var timeArr = info.clockMonth.split("-")
        if (timeArr.size >= 2) {
            tv_time.text = "${timeArr[0]}.${timeArr[1]}"
        }
        // Run after every render, because clockMonth may have changed.
        judgeArrowStatus()
    }


    companion object {

        const val AutoShow = "AutoShow"

        /**
         * The flag goes into the arguments Bundle under AutoShow, so it survives fragment
         * recreation.
         */
        fun newInstance(autoShowClock: Boolean = false): ClockInFragment {
            val args = Bundle()
            args.putBoolean(AutoShow, autoShowClock)
            val fragment = ClockInFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

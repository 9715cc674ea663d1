/*
 * The top-level square screen, with pager pages whose kinds come from the tab list loaded by
 * SquareViewModel. The adapter creates a video page for typeCode "Video" and the inner feed page
 * for any other code. Page changes and tab-label clicks stay in sync through the labels' selected
 * state. A marquee line under the tabs is driven by DyPMDEvent, which the feed lists post.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.bean.beans.PagerTab
import com.bridedor.shiyu.bean.events.DyPMDEvent
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 动态广场页签：“动态”（DynamicSquareInnerFragment）与“视频”（VideoTabFragment），及发布动态的入口
 */
class DynamicSquareFragment : BaseFragment() {

    companion object {
        fun newInstance(): DynamicSquareFragment = DynamicSquareFragment()
    }

    private val viewModel by viewModels<SquareViewModel>()

    private val mTabs = ArrayList<PagerTab>()

    override fun getLayoutId() = R.layout.fragment_dynamic_square

    override fun isRegisterEventBus() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val pager = rootView.findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            // The item count follows mTabs, which is empty until the first successful tab load, so
            // the pager shows no pages before then.
            override fun getItemCount() = mTabs.size

            override fun createFragment(position: Int): Fragment =
                if (mTabs[position].typeCode == "Video") VideoTabFragment.newInstance()
                else DynamicSquareInnerFragment.newInstance()
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Label selection assumes the feed is page 0 and video is page 1; any further page
                // selects neither label.
                rootView.findViewById<TextView>(R.id.tv_tab_dt).isSelected = position == 0
                rootView.findViewById<TextView>(R.id.tv_tab_video).isSelected = position == 1
            }
        })
        viewModel.tabList.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // The list is replaced in place and the adapter is notified. Failed loads keep the
                // previous tabs and pages.
                mTabs.clear()
                mTabs.addAll(it.requireT())
                pager.adapter?.notifyDataSetChanged()
            }
        }
        viewModel.queryInfo()
    }

    override fun initEvents(rootView: View) {
        val pager = rootView.findViewById<ViewPager2>(R.id.view_pager)
        // Setting currentItem fires onPageSelected above, which updates the label selection.
        rootView.findViewById<TextView>(R.id.tv_tab_dt).onClickNew { pager.currentItem = 0 }
        rootView.findViewById<TextView>(R.id.tv_tab_video).onClickNew { pager.currentItem = 1 }
        // 发布动态（视频页签另有发布视频的入口）
        rootView.findViewById<TextView>(R.id.tv_publish).onClickNew {
            ARouter.getInstance().build("/core/activity/PublishStateActivity").navigation()
        }
    }

    /**
     * 动态跑马灯：轮到的内容显示在页签下方，没有内容时隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareSuccess(event: DyPMDEvent) {
        // requireView throws if an event arrives while the fragment has no view.
        val tv = requireView().findViewById<TextView>(R.id.tv_marquee)
        if (event.marqueeList.isEmpty()) {
            tv.hide()
        } else {
            // Entries are joined with four spaces. isSelected is set because a TextView with
            // marquee ellipsizing only scrolls while selected.
            tv.text = event.marqueeList.joinToString("    ") { it.content }
            tv.isSelected = true
            tv.show()
        }
    }
}

/*
 * Shows a two-tab pager of visitor and liker lists, and relabels the tabs with counts that arrive
 * over EventBus. The pager adapter builds VisitorFragment at position 0 and WholikeMeFragment at
 * any other position. TabLayoutMediator takes each tab's text from titles, so titles sets both the
 * tab count and the labels. Because the activity registers for EventBus, checkNextUnReadMsg
 * rewrites those labels on the main thread whenever a VisitorEvent is posted.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.events.VisitorEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.widgets.HeaderPageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 访客页：两个标签页，“谁看过我”（VisitorFragment）和“谁喜欢我”（WholikeMeFragment）。
 */
class VisParentActivity : BaseActivity() {

    /**
     * The order here must stay in step with two other places: index 0 is visitors and index 1 is
     * likers in createFragment, and the same order holds for visitCnt and fansCnt in
     * checkNextUnReadMsg.
     */
    private val titles = listOf("谁看过我", "谁喜欢我")

    override fun getLayoutId(): Int = R.layout.act_vis_parent

    override fun isRegisterEventBus(): Boolean = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).initHeaderView(title = "访客")
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment =
                if (position == 0) VisitorFragment() else WholikeMeFragment()
        }
        // The adapter is assigned before attach(), because TabLayoutMediator needs the ViewPager2
        // adapter when it attaches. The title of each tab is looked up by its position.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    /** 访客页数据回来后：两个标签上标出新访客数、新粉丝数 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkNextUnReadMsg(event: VisitorEvent) {
        val tabs = findViewById<TabLayout>(R.id.tab_layout)
        // For example, visitCnt 3 and fansCnt 0 give "谁看过我(3)" and a bare "谁喜欢我". Any count of
        // zero or below puts back the plain title. If getTabAt returns null, that tab is skipped.
        listOf(event.visitCnt, event.fansCnt).forEachIndexed { i, count ->
            tabs.getTabAt(i)?.text = if (count > 0) "${titles[i]}($count)" else titles[i]
        }
    }
}

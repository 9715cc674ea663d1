package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.widgets.HeaderPageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 访客页：两个标签页，“谁看过我”（VisitorFragment）和“谁喜欢我”（WholikeMeFragment）。
 */
class VisParentActivity : BaseActivity() {

    private val titles = listOf("谁看过我", "谁喜欢我")

    override fun getLayoutId(): Int = R.layout.act_vis_parent

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).initHeaderView(title = "访客")
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment =
                if (position == 0) VisitorFragment() else WholikeMeFragment()
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}

/*
 * Feeds the home ViewPager2 from the fragment's live tab list, creating one tab fragment per
 * position that reports back through HomeEldTabCallBack.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bridedor.shiyu.bean.beans.PagerTab

/**
 * 老年版首页子 Tab 对应的 ViewPager2 适配器。
 *
 * 页面由 [HomeEldFragment.mTabTitles] 决定，每次访问都读取 fragment 当前的列表。
 */
internal class HomeEldPagerAdapter(
    private val fragment: HomeEldFragment,
) : FragmentStateAdapter(fragment) {
    private val mTabTitles: List<PagerTab> get() = fragment.mTabTitles

    /**
     * A page keeps its saved state across reordering as long as its tab's hashCode stays the same.
     */
    override fun getItemId(position: Int): Long {
        /* 以 tab 的 hashCode 作为页面 key，与 containsItem 的判断保持一致。 */
        return mTabTitles[position].hashCode().toLong()
    }

    /**
     * Returns false for a tab no longer in the list, so the adapter drops that page's saved
     * fragment.
     */
    override fun containsItem(itemId: Long): Boolean {
        return mTabTitles.any { it.hashCode().toLong() == itemId }
    }

    override fun getItemCount(): Int {
        return mTabTitles.size
    }

    override fun createFragment(position: Int) = getFragment(position)

    private fun getFragment(position: Int): Fragment {
        return EldHomeTabFragmentNew.newInstance(
            mTabTitles[position],
            HomeEldTabCallBack(fragment),
        )
    }
}

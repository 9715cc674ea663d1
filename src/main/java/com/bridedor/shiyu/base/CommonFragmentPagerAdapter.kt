/*
 * Serves a fixed fragment list to a ViewPager, and only the current page is moved to resumed.
 */
package com.bridedor.shiyu.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager 的固定页面列表适配器，只有当前页会走到 onResume（配合 BaseLazyFragment 懒加载）。
 */
class CommonFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    /**
     * Returns the stored instance itself; position must be within 0 until fragments.size.
     */
    override fun getItem(position: Int): Fragment = fragments[position]
}

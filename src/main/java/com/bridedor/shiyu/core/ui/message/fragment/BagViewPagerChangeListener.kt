/*
 * Forwards each page selection of the bag pager to SendGiftFragment.lightPositionDots, passing the
 * new position and true.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import androidx.viewpager.widget.ViewPager

/** 背包页切换：点亮对应小圆点 */
class BagViewPagerChangeListener(private val fragment: SendGiftFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.lightPositionDots(position, true)
    }
}

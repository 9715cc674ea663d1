/*
 * Page-change hook for SendGiftFragment. It stores the new position before calling
 * changeTabAndDotsCount, so that call already sees the updated currentPagePosition.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import androidx.viewpager.widget.ViewPager

/** 礼物页切换：记下当前页，同步标题与小圆点 */
class ViewPagerChangeListener(private val fragment: SendGiftFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.currentPagePosition = position
        fragment.changeTabAndDotsCount(position)
    }
}

/*
 * Builds the category titles above the send-gift dialog's pagers. Each title's click runs
 * selectTab with that category's typeCode. The bag code clicks the package button, and any other
 * code switches from the bag pager and dots to the gift pager and dots, then jumps to the
 * category's first page through SendGiftFragment.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bridedor.shiyu.bean.beans.TabItemInfo
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.show
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 送礼弹框顶部的礼物分类标题。点分类跳到该分类的第一页；点“背包”与点背包按钮相同。
 */
class SendGiftFragmentIndicatorAdapter(
    private val list: ArrayList<TabItemInfo>,
    private val fragment: SendGiftFragment
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = list.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        titleView.text = list[index].typeName
        titleView.textSize = 14f
        titleView.normalColor = Color.parseColor("#999999")
        titleView.selectedColor = Color.parseColor("#333333")
        // The typeCode is looked up when the title is clicked, using the index captured here.
        titleView.setOnClickListener { selectTab(list[index].typeCode) }
        return titleView
    }

    /**
     * No indicator is drawn under the titles.
     */
    override fun getIndicator(context: Context): IPagerIndicator? = null

    private fun selectTab(typeCode: String) {
        val root = fragment.requireView()
        // Clicking the package view reuses its own handler, so choosing the bag title behaves like
        // pressing that button.
        if (typeCode == fragment.BAG_TYPE_CODE) {
            root.findViewById<View>(R.id.gtv_package).performClick()
            return
        }
        // The bag state is turned off first, then the bag pager and its dots are swapped for the
        // gift pager and its dots. The pager moves only after that.
        fragment.selPackage(false)
        root.findViewById<ViewPager>(R.id.bagViewPager).inVisible()
        fragment.showDotter(root.findViewById(R.id.dotter_bag), false)
        root.findViewById<ViewPager>(R.id.giftViewPager).show()
        fragment.showDotter(root.findViewById(R.id.dotter), true)
        // getCurrentTabPosition maps the category to a page index, which is stored on the fragment
        // and then applied to the gift pager.
        val position = fragment.getCurrentTabPosition(typeCode)
        fragment.currentPagePosition = position
        root.findViewById<ViewPager>(R.id.giftViewPager).currentItem = position
        fragment.changeTabAndDotsCount(position)
    }
}

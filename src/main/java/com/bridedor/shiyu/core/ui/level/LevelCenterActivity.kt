/*
 * Hosts a two-page level screen made of a ViewPager holding two level fragments and a
 * MagicIndicator tab strip whose titles come from mTabTitles. initViews installs the pager adapter
 * first, then builds the navigator and binds it to the pager, and only then picks the starting
 * page, because selecting a page needs the adapter in place. The starting page comes from the
 * TAB_TYPE intent extra matched against the mTabTitles type codes. Without that extra, it comes
 * from the session's sex value.
 */
package com.bridedor.shiyu.core.ui.level

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.CommonFragmentPagerAdapter
import com.bridedor.shiyu.bean.beans.LevelTabTypeBean
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.widgets.CommonPagerIndicator
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView
import kotlinx.android.synthetic.main.activity_level_center.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = "/core/activity/LevelCenterActivity")
class LevelCenterActivity : BaseActivity() {


    /**
     * Tab type code read from the TAB_TYPE intent extra. It is null when the launcher passed none,
     * and then initViews falls back to the sex-based default.
     */
    private var currentTabToGo: String? = null

    override fun getLayoutId(): Int = R.layout.activity_level_center

    override fun setHeader() {
        StatusBarUtil.setTransparent(this)
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        currentTabToGo = intent.getStringExtra(IntentParamKey.TAB_TYPE.name)

        initViewPager()
        initMagicIndicator()

        // 女性用户默认显示第二页
        val tabToGo = currentTabToGo
        // The property is copied into a local val first because Kotlin cannot smart-cast a mutable
        // var property to non-null.
        if (tabToGo != null) {
            switchToTab(tabToGo)
        } else if (SessionUtils.sex == "Female"){
            content_view_pager.currentItem = 1
        }else{
            // Any other sex value opens page 0.
            content_view_pager.currentItem = 0

        }
    }

    override fun initEvents(rootView: View) {
        iv_back.onClickNew {
            finish()
        }
    }


    /**
     * Tab titles in display order. switchToTab matches each entry's type code and uses its list
     * index directly as the pager position, so reordering this list changes which page a code
     * opens. The list is built when the activity object is constructed, so it exists before
     * initViews reads it.
     */
    private val mTabTitles = arrayListOf(
        LevelTabTypeBean("User", "财富等级"),
        LevelTabTypeBean("Charm", "魅力等级")
    )

    private fun initViewPager() {
        // The order here fixes what each pager position shows: position 0 holds the fragment
        // created with "Charm" and position 1 holds the one created with "User".
        content_view_pager.adapter = CommonFragmentPagerAdapter(
            supportFragmentManager,
            mutableListOf(
                LevelCharmFragment.newInstance("Charm"),
                LevelWealthFragment.newInstance("User")
            )
        )
    }


    /**
     * Assigned only in initMagicIndicator; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCommonNavigator: CommonNavigator

    private fun initMagicIndicator() {

        mCommonNavigator = CommonNavigator(this)
        mCommonNavigator.isAdjustMode = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count follows mTabTitles, so the strip shows two titles while the pager
            // adapter holds two fragments. Both lists must keep the same length for titles and
            // pages to line up.
            override fun getCount() = mTabTitles.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = mTabTitles[index].title
                titleView.paint.isFakeBoldText = true
                titleView.minScale = 0.8f
                titleView.textSize = 18f
                if (index == 0) {
                    titleView.normalColor = Color.parseColor("#A25141")
                    titleView.selectedColor = Color.parseColor("#672210")
                } else {
                    titleView.normalColor = Color.parseColor("#A25141")
                    titleView.selectedColor = Color.parseColor("#672210")
                }
                // Tapping a title jumps the pager to the same index, and the pager's scroll then
                // drives the indicator through the binding set up below.
                titleView.setOnClickListener { content_view_pager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = CommonPagerIndicator(context)
                indicator.mode = 2
                indicator.drawableHeight = 5.dp2pxf()
                indicator.drawableWidth = 22.dp2pxf()
                // The drawable is loaded with a null theme, so theme attributes inside it are not
                // resolved.
                indicator.indicatorDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_level_center_tab_indicator,
                    null
                )
                return indicator
            }
        }
        // The navigator has to be attached to the indicator before binding, so that
        // ViewPagerHelper's forwarded page-scroll and selection callbacks reach it.
        magic_indicator.navigator = mCommonNavigator


        // 绑定
        ViewPagerHelper.bind(magic_indicator, content_view_pager)

    }


    /**
     * Runs a linear search of mTabTitles, where the first match wins and an unknown code keeps
     * index 0. For example, "Charm" matches at i = 1 and selects page 1, while "VIP" selects page
     * 0.
     */
    private fun switchToTab(currentTabCode: String) {
        var index = 0
        for (i in mTabTitles.indices) {
            if (currentTabCode == mTabTitles[i].type) {
                index = i
                break
            }
        }
        content_view_pager.currentItem = index
    }
}

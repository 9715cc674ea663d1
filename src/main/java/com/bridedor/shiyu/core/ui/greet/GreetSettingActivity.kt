/*
 * Hosts a three-page greeting settings screen, with text, voice and picture pages, in a ViewPager2
 * and a tab strip above it. initViews fills mFragmentList, attaches the pager adapter and then
 * builds the navigator. Both the adapter and the navigator read their page count from that same
 * list, so the fragments must be added before either is used. The starting page comes from an
 * intent extra, and the view model reloads greeting data on every resume.
 */
package com.bridedor.shiyu.core.ui.greet

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.content.Context
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GuideManager
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ViewPager2Helper
import com.bridedor.shiyu.widgets.CommonPagerIndicator
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 打招呼设置（文字、语音、图片）
 */
@Route(path = "/core/activity/GreetSettingActivity")
class GreetSettingActivity : BaseActivity() {

    private val mViewModel: GreetViewModel by viewModels()
    private lateinit var mCommonNavigator : CommonNavigator
    /**
     * Each tab title is read by page index, so this list must have the same order as mFragmentList
     * and at least as many entries as it, or getTitleView will throw.
     */
    private var mTabTitles: MutableList<String> = mutableListOf("文字", "语音", "图片")

    /**
     * Both the pager adapter and the navigator read their item count from this list, so the two
     * always show the same number of pages.
     */
    internal val mFragmentList = mutableListOf<Fragment>()
    private val mPagerAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = mFragmentList.size
            override fun createFragment(position: Int): Fragment = mFragmentList[position]
        }
    }

    override fun getLayoutId() = R.layout.act_greet_setting

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // Sets the spacer view's height to the status bar height, so the content below it starts
        // under the bar.
        findViewById<View>(R.id.view_status_bar).layoutParams.height = StatusBarUtil.getStatusBarHeight(this)

        // The order of these adds sets the page order, with text at 0, voice at 1 and picture at
        // 2, which matches mTabTitles.
        mFragmentList.add(GreetTextFragment.newInstance())
        mFragmentList.add(GreetVoiceFragment.newInstance())
        mFragmentList.add(GreetPicFragment.newInstance())
        findViewById<ViewPager2>(R.id.view_pager).adapter = mPagerAdapter


        // This call must come after the list is filled, because the navigator's getCount reads
        // mFragmentList.size.
        initMagicIndicator()


        GuideManager.showGuide(mContext, R.layout.layout_guide_greet_setting, "greet_setting_guide")

        // With no extra, the first page is shown. ViewPager2 clamps an out-of-range index to a
        // valid page.
        val pos = intent.getIntExtra(IntentParamKey.POSITION.name, 0)
        findViewById<ViewPager2>(R.id.view_pager).currentItem = pos
    }

    override fun initEvents(rootView: View) {

        findViewById<ImageView>(R.id.iv_back).onClickNew{
            finish()
        }
    }


    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(mContext)
        mCommonNavigator.setScrollPivotX(0.65f)
        mCommonNavigator.adjustMode = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mFragmentList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                logger.info("getTitleView：$index")
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.paint.isFakeBoldText = true
                titleView.minScale = 0.9f
                titleView.text = mTabTitles[index]
                titleView.textSize = 18f
                titleView.normalColor = ContextCompat.getColor(context, R.color.black_666)
                titleView.selectedColor = ContextCompat.getColor(context, R.color.black_333)
                titleView.setOnClickListener {
                    findViewById<ViewPager2>(R.id.view_pager).currentItem = index
                }
                // Sets the starting scale before any scroll updates happen: the current page's tab
                // is at full size and every other tab is at 0.8.
                if(findViewById<ViewPager2>(R.id.view_pager).currentItem == index){
                    titleView.scaleX = 1f
                    titleView.scaleY = 1f
                }else{
                    titleView.scaleX = 0.8f
                    titleView.scaleY = 0.8f
                }


                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // Draws a 22×7 dp drawable as the indicator, offset by 12 dp on the y axis.
                val indicator = CommonPagerIndicator(context)
                indicator.mode = 2
                indicator.drawableHeight = dp2pxf(7)
                indicator.drawableWidth = dp2pxf(22)
                indicator.yOffset = dp2pxf(12)
                indicator.indicatorDrawable =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.mipmap.ic_common_tab_indicator,
                        null,
                    )
                return indicator
            }
        }

        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
        mCommonNavigator.titleContainer?.apply {
            dividerDrawable = this@GreetSettingActivity.resources.getDrawable(R.drawable.bg_greet_tab_divider, null)
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = dp2px(17)
        }
        ViewPager2Helper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager2>(R.id.view_pager)
        )
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just the first, so the greeting info is fetched again whenever
        // the user comes back to this screen.
        mViewModel.getGreetHomeInfo()
    }


}

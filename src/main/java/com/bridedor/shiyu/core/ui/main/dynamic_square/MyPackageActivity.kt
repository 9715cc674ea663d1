/*
 * Shows a three-tab backpack screen (gifts, decorations, item vouchers), with one fragment per tab
 * in a ViewPager and a MagicIndicator tab strip bound to that pager. initViews builds the pager
 * first, then the indicator, then the header. It then observes the view model's packageBean and
 * asks for the data once the pager's posted runnable runs. Each packageBean value hands its three
 * lists to the three lazy fragments. Selecting a page hands the current list again to that page's
 * fragment and moves the bold title style to the selected tab. The lazy fragments are the same
 * instances that the pager adapter shows and the observer feeds.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.activity.MyGiftFragment
import com.bridedor.shiyu.core.ui.message.activity.MyWupinFragment
import com.bridedor.shiyu.core.ui.message.activity.MyZbFragment
import com.bridedor.shiyu.core.ui.message.viewmodel.VisitorViewModel
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.indicator.PagerTitleDotView2

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MyPackageActivity : BaseActivity() {
    /**
     * Scoped to this activity through viewModels; its packageBean LiveData is the only source of
     * the three lists shown here.
     */
    private val mViewModel by viewModels<VisitorViewModel>()
    //我的礼物
    val mgiftFragment:MyGiftFragment by lazy{
        MyGiftFragment()
    }
    //我的装扮
    val mzbMeFragment:MyZbFragment by lazy{
        MyZbFragment()
    }
    //我的物品
    val mwupFragment:MyWupinFragment by lazy{
        MyWupinFragment()
    }

    /**
     * layout id
     */
    override fun getLayoutId(): Int {
        return R.layout.act_my_package
    }

    /**
     * 初始化view
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

        // The pager is set up before the indicator because getTitleView reads the pager's
        // currentItem to style the tab that starts out selected.
        initViewPager()
        initMagicIndicator()

        findViewById<HeaderPageView>(R.id.header_view).getTextTitle().setText("我的背包")
        findViewById<HeaderPageView>(R.id.header_view).getImageViewBack().onClickNew {
            finish()
        }

        // Every new packageBean value replaces the data in all three fragments at once, whichever
        // tab is visible.
        mViewModel.packageBean.observe(this, Observer {
                mgiftFragment?.setData(it.giftList)
                mzbMeFragment?.setData(it.ornamentList)
            mwupFragment?.setData(it.goodsList)
        })

         findViewById<ViewPager>(R.id.view_pac_pager).post{
             // Runs from the pager's message queue after initViews returns, by which time the
             // observer above is already registered.
             mViewModel.loadPackageData()
         }
    }

    /**
     * 订阅事件
     */
    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
    }

    private var mCommonNavigator: CommonNavigator? = null

    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this).apply {
            scrollPivotX = 0.65f
        }
        mCommonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Must equal the pager adapter's count, which also reads mTabTitles.size, so each
                // title maps to exactly one page.
                return mTabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                logger.info("getTitleView：${index}")
                val view = PagerTitleDotView2(context)
                val sptv = view!!.sptv
                view.minScale = 0.9f

                sptv!!.textSize = 16f
                sptv.text = mTabTitles[index]
                sptv.setPadding(DensityHelper.dp2px(30), 0, DensityHelper.dp2px(30), 0)
                sptv.setNormalColor(ContextCompat.getColor(context, R.color.black_999))
                sptv.setSelectedColor(ContextCompat.getColor(context, R.color.black_333))

                // Clicking a title only moves the pager; ViewPagerHelper.bind then relays the page
                // change back to the indicator.
                view.setOnClickListener(View.OnClickListener {
                    findViewById<ViewPager>(R.id.view_pac_pager).currentItem = index
                })
                // Initial styling: the tab that matches the pager's current item starts bold, dark
                // and at full scale, while the others start at 0.9 to match minScale. Example:
                // with currentItem 0, index 0 gets scale 1 and black_333, and indices 1 and 2 get
                // 0.9 and black_999.
                if (findViewById<ViewPager>(R.id.view_pac_pager).currentItem == index) {
                    sptv.paint.isFakeBoldText = true
                    sptv.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_333
                        )
                    )
                    view.scaleX = 1.toFloat()
                    view.scaleY = 1.toFloat()
                } else {
                    sptv.paint.isFakeBoldText = false
                    sptv.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_999
                        )
                    )
                    view.scaleX = 0.9f
                    view.scaleY = 0.9f
                }
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)


                // MODE_EXACTLY draws a line of the fixed 14dp lineWidth rather than the title's
                // width; the two interpolators make the line's leading and trailing edges move at
                // different rates during a swipe.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = dp2pxf(4)
                indicator.lineWidth = dp2pxf(14)
                indicator.roundRadius = dp2pxf(2)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.yOffset = dp2pxf(2)
                indicator.setColors(Color.parseColor("#00B7FF"))

                return indicator
            }
        }

        findViewById<MagicIndicator>(R.id.magic_pac_indicator).setNavigator(mCommonNavigator)
        // Forwards the pager's scroll, selection and state events to the indicator so the line and
        // title styles follow swipes.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_pac_indicator),findViewById<ViewPager>(R.id.view_pac_pager)
        )
    }



    /**
     * Caches fragments by position, so getItem resolves each page's fragment only on the first
     * request.
     */
    private val mFragmentList = SparseArray<Fragment>()

    //我的 页面tab 保持3个
    private val mTabTitles = arrayListOf("礼物", "装扮", "物品券")


    /**
     * 设置背包的ViewPager
     */
    private fun initViewPager() {
        //礼物、装扮、物品
        try {
            findViewById<ViewPager>(R.id.view_pac_pager).adapter = mPagerAdapter
            // A limit equal to the tab count keeps all three pages alive, so switching tabs does
            // not destroy their fragments.
            findViewById<ViewPager>(R.id.view_pac_pager).offscreenPageLimit = mTabTitles.size
            findViewById<ViewPager>(R.id.view_pac_pager).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Re-sends the latest list to the fragment being shown. Nothing is sent while
                // packageBean has no value or the matching list is null.
                override fun onPageSelected(position: Int) {

                    when (position) {
                        0 -> {
                            //礼物
                            mViewModel.packageBean.value?.giftList?.let { it1 ->
                                mgiftFragment?.setData(
                                    it1
                                )
                            }
                        }
                        1 -> {
                            mViewModel.packageBean.value?.ornamentList?.let { it1 ->
                                mzbMeFragment?.setData(
                                    it1
                                )
                            }
                        }
                        else -> {
                            // Any position other than 0 or 1 is treated as the item page.
                            mViewModel.packageBean.value?.goodsList?.let { it1 ->
                                mwupFragment?.setData(
                                    it1
                                )
                            }
                        }
                    }

                    // Walks the three titles and bolds only the selected one. Example: position 2
                    // sets bold on title 2 and clears it on titles 0 and 1.
                    val mCount = 3
                    for (i in 0 until mCount) {
                        if (position == i) {
                            (mCommonNavigator?.getPagerTitleView(i) as PagerTitleDotView2).sptv!!.paint.isFakeBoldText =
                                true
                        } else {
                            (mCommonNavigator?.getPagerTitleView(i) as PagerTitleDotView2).sptv!!.paint.isFakeBoldText =
                                false
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Starts on the gifts tab.
            findViewById<ViewPager>(R.id.view_pac_pager).currentItem = 0
        } catch (ex: Exception) {

        }
    }

    private val mPagerAdapter: FragmentPagerAdapter by lazy {
        (object :
            FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // Returns the cached fragment for this position, or looks up the matching lazy
                // fragment and caches it.
                return mFragmentList[position] ?: getFragment(position)
            }

            override fun getCount(): Int {
                return mTabTitles.size
            }

            private fun getFragment(position: Int): Fragment {

                val newHotVideoFragment: Fragment
                // Positions 0 and 1 map to gifts and decorations; every other position gets the
                // item fragment.
                when (position) {
                    0 -> {
                        //礼物
                        newHotVideoFragment = mgiftFragment
                    }
                    1 -> {
                       //装扮
                        newHotVideoFragment = mzbMeFragment
                    }
                    else ->  //物品
                        newHotVideoFragment = mwupFragment
                }
                // Caching here means later getItem calls for the same position skip this lookup.
                mFragmentList.put(position, newHotVideoFragment)
                return newHotVideoFragment
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Titles come from the same list the indicator uses, so pager and tab strip show
                // the same text.
                return mTabTitles[position]
            }
        })
    }

}

/*
 * Shows one user's posts on two swipeable pages, a post list and a video list, with a tab strip
 * above them and a back button in the header. The launch intent carries the user id and a post
 * count: newInstance writes them, initViewPager reads the id and initViewModel reads the count.
 * initViews builds the pager, then the tab strip bound to it, then an observer on a shared
 * view-model. Each delete event from that view-model lowers the count, and the new count is shown
 * in the header title.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.CommonFragmentPagerAdapter
import com.bridedor.shiyu.bean.beans.LevelTabTypeBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.level.MyVideoFragment
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.widgets.CommonPagerIndicator
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView
import kotlinx.android.synthetic.main.act_dynamic.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class DynamicActivity : BaseActivity() {

    lateinit var mCommonNavigator: CommonNavigator

    /**
     * Each entry's title becomes a tab label, and its index is the pager page that tab selects, so
     * this order must match the fragment order in initViewPager.
     */
    private val mTabTitles: ArrayList<LevelTabTypeBean> = arrayListOf(
            LevelTabTypeBean("Charm", "动态"),
            LevelTabTypeBean("User", "视频")
    )

    override fun getLayoutId(): Int {
        return R.layout.act_dynamic
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // This fixed title stays until the first delete event, when initViewModel replaces it with
        // the remaining count.
        header_view.textTitle.text = "动态列表"
        header_view.background = null
        initViewPager()
        initMagicIndicator()
        initViewModel()
    }

    override fun initEvents(rootView: View) {
        header_view.imageViewBack.onClickNew {
            finish()
        }
    }

    /**
     * Seeded from the "Count" extra and lowered by one per delete event, never below zero.
     */
    private var mRemainPostCount: Long = 0L

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        val levelFragments: MutableList<Fragment> = mutableListOf()
        // A missing extra gives 0, and both fragments receive that same id.
        val userId = intent.getLongExtra("UserId", 0)
        val levelTabListFragment1 = DynamicTabFragment.newInstance(null, userId = userId)
        val levelTabListFragment2 = MyVideoFragment.newInstance(null, userId = userId)
        levelFragments.add(levelTabListFragment1)
        levelFragments.add(levelTabListFragment2)
        // Page 0 is the post list and page 1 the video list, matching the tab order in mTabTitles.
        CommonFragmentPagerAdapter(supportFragmentManager, levelFragments).apply {
            content_view_pager.adapter = this
        }
    }

    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this)
        // Spreads the tabs across the navigator's width instead of letting them scroll.
        mCommonNavigator.adjustMode = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                ScaleTransitionPagerTitleView(context).apply {
                    text = mTabTitles[index].title
                    setTextSize(18f)
                    paint.isFakeBoldText = true
                    // Unselected titles shrink to 80% of their size and grow back as their page
                    // becomes selected.
                    minScale = 0.8f
                    // Both branches set the same colours, so every tab looks alike.
                    if (index == 0) {
                        normalColor = Color.parseColor("#999999")
                        selectedColor = Color.parseColor("#333333")
                    } else {
                        normalColor = Color.parseColor("#999999")
                        selectedColor = Color.parseColor("#333333")
                    }
                    // Tapping a tab only moves the pager; the indicator follows through the
                    // binding made at the end of this method.
                    setOnClickListener {
                        this@DynamicActivity.content_view_pager.currentItem = index
                    }
                    return this
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                CommonPagerIndicator(context).apply {
                    mode = 2
                    // The indicator drawable is drawn at a fixed 22 by 5 dp.
                    drawableHeight = 5.dp2pxf()
                    drawableWidth = 22.dp2pxf()
                    indicatorDrawable = ResourcesCompat.getDrawable(
                            this@DynamicActivity.resources,
                            R.drawable.bg_level_center_tab_indicator_2,
                            null
                    )
                    return this
                }
            }

        }
        magic_indicator.navigator = mCommonNavigator
        // Passes the pager's scroll and selection events to the tab strip, so swiping and tapping
        // stay in step.
        ViewPagerHelper.bind(magic_indicator, content_view_pager)
    }

    private fun initViewModel() {
        mRemainPostCount = intent.getLongExtra("Count", 0L)
        HuanViewModelManager.huanQueViewModel.dynamicChangeResult.observe(this) {
            // Only delete events change the count. For example, a Count of 3 becomes 2 after one
            // delete, and the title shows that number.
            if (it?.hasDelete == true) {
                // At zero the event is ignored, so the title never shows a negative count.
                if (mRemainPostCount < 1) {
                    return@observe
                }
                mRemainPostCount--
                header_view.textTitle.text = "全部动态（$mRemainPostCount）"
            }
        }
    }

    companion object {

        /**
         * Starts the screen only when ForceUtils.activityMatch accepts the intent; otherwise it
         * returns without launching anything or telling the caller.
         */
        fun newInstance(act: Activity, userId: Long, postCount: Long) {
            val intent = Intent(act, DynamicActivity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                intent.putExtra("UserId", userId)
                intent.putExtra("Count", postCount)
                act.startActivity(intent)
            }
        }

    }

}

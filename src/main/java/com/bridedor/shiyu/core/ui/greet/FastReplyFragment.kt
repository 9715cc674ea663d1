package com.bridedor.shiyu.core.ui.greet

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.dialog.GreetTextInputFragment
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.utils.ViewPager2Helper
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView
import kotlinx.android.synthetic.main.frag_fastreply.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Bottom sheet with two pages, text replies and picture replies, switched by a tab strip above a
 * ViewPager2.
 */
class FastReplyFragment: BaseBottomSheetFragment() {
    override fun getLayoutId() = R.layout.frag_fastreply
    private lateinit var mCommonNavigator: CommonNavigator
    /**
     * Tab order must match createFragment: index 0 is the text page and index 1 the picture page.
     */
    private val mTabTitles = arrayListOf("常用语", "常用图片")

    val mViewModel: GreetViewModel by activityViewModels()

    /**
     * FragmentStateAdapter tags each page fragment "f" plus its item id, which defaults to the
     * position. So "f1" finds a picture page restored after recreation, and tv_add then calls the
     * instance actually on screen rather than a detached new one.
     */
    val mFastReplyPicFragment: FastReplyPicFragment  by lazy {
        childFragmentManager.findFragmentByTag("f1") as? FastReplyPicFragment ?: FastReplyPicFragment()
    }

    private val mPagerAdapter: FragmentStateAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Any position other than 0 yields the shared picture fragment. This stays correct
                // only while getItemCount is 2.
                return if (position == 0 ) FastReplyTxtFragment() else
                    mFastReplyPicFragment
            }
            /**
             * Keep this in step with mTabTitles.size, or tabs and pages fall out of line.
             */
            override fun getItemCount() = 2
        }
    }

    override fun initViews() {

        vp.adapter = mPagerAdapter
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })

        initMagicIndicator()

        // The view model is scoped to the activity, so any screen of that activity that sets
        // editDismissFlag to true closes this sheet. False or null leaves it open.
        mViewModel.editDismissFlag.observe(this@FastReplyFragment){
            if(it == true) dismiss()
        }

        iv_cancel.setOnClickListener { dismiss() }

        // First page adds a text reply, the picture page handles its own add action
        tv_add.setOnClickListener {
            // The action follows the visible page. On page 0 a text input dialog opens in the
            // parent manager, so it is not a child of this sheet.
            if (vp.currentItem==0){
                GreetTextInputFragment.newInstance().show(parentFragmentManager, "mGreetTextInputFragment")
            }else{
                mFastReplyPicFragment.setClick()
            }
        }
    }

    /**
     * The sheet height is fixed at 448dp, converted to pixels.
     */
    override fun getHeight() = dp2px(448)

    private fun initMagicIndicator(){
        mCommonNavigator = CommonNavigator(requireContext())
        mCommonNavigator.scrollPivotX = 0.65f
        // Adjust mode spreads the tabs across the full indicator width instead of letting them
        // scroll.
        mCommonNavigator.isAdjustMode = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter(){
            override fun getCount(): Int = mTabTitles.size


            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = ScaleTransitionPagerTitleView(context).apply {
                    paint.isFakeBoldText = true
                    // minScale 0.8 matches the 0.8 scale given to unselected tabs below, so the
                    // first transition does not jump.
                    minScale = 0.8f
                    textSize = 18f
                    text = mTabTitles[index]
                    setPadding(DensityHelper.dp2px(8), 0, DensityHelper.dp2px(8), 0)
                    normalColor = Color.parseColor("#999999")
                    selectedColor = Color.parseColor("#333333")
                    setOnClickListener {
                        vp.currentItem = index
                    }

                    // Title views are built without knowing the page, so their starting look is
                    // set here. With vp on page 0, tab 0 draws dark at scale 1 and tab 1 draws
                    // grey at scale 0.8.
                    if(vp.currentItem == index){
                        setTextColor(Color.parseColor("#333333"))
                        scaleX = 1f
                        scaleY = 1f
                    }else{
                        setTextColor(Color.parseColor("#999999"))
                        scaleX = 0.8f
                        scaleY = 0.8f
                    }

                }

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.run {
                    // MODE_EXACTLY draws the fixed 14dp lineWidth under the selected tab rather
                    // than matching the title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = dp2pxf(4)
                    lineWidth = dp2pxf(14)
                    roundRadius = dp2pxf(2)
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    yOffset = dp2pxf(4)

                    setColors(Color.parseColor("#000000"))
                    // This return exits getIndicator from inside run, handing back the configured
                    // indicator.
                    return indicator
                }
            }
        }

        // requireView throws if the view is not yet created, so this must run from initViews after
        // layout inflation. The navigator is attached before the indicator is bound to the pager.
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
        ViewPager2Helper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), requireView().findViewById<ViewPager2>(
            com.bridedor.shiyu.core.R.id.vp))
    }

}

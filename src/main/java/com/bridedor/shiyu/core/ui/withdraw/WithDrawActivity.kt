/*
 * Builds the income screen: a header, a cash balance, today's and yesterday's income, an ad
 * banner, and a two-page pager (withdraw and exchange fragments) under a MagicIndicator tab bar.
 * initViews wires the pager, the banner and the click handlers, then builds the tab bar, then
 * subscribes to the WithDrawModel LiveData. withDrawBeanList drives the transfer button, the
 * banner and all three text fields, while exchangeBeanList only rewrites the cash text. onPause
 * and onResume share the isReBack flag so the withdraw fragment reloads whenever the screen is
 * returned to.
 */
package com.bridedor.shiyu.core.ui.withdraw

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.constant.BannerResType
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.WithDrawModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ViewPager2Helper
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView
import com.facebook.drawee.view.SimpleDraweeView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@Route(path = "/core/activity/WithdrawActivity")
class WithDrawActivity : BaseActivity() {
    private lateinit var mCommonNavigator: CommonNavigator
    private val mViewModel: WithDrawModel by viewModels()
    private val mWithDrawFragment by lazy { WithDrawFragment() }
    private val mExchangeFragment by lazy { ExchangeFragment() }
    private val mTabTitles = arrayListOf("积分提现", "积分兑换")
    /**
     * Set true by every onPause and flipped by every onResume, which makes onResume refresh on
     * each resume after the first.
     */
    var isReBack = false
    private val mPagerAdapter by lazy {
        object : FragmentStateAdapter(this) {
            /**
             * Fixed at 2 to match the two entries of mTabTitles; a third tab would need both
             * changed.
             */
            override fun getItemCount(): Int = 2
            /**
             * Position 0 gives the withdraw page and any other position gives the exchange page,
             * always returning the same lazily created instances.
             */
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    mWithDrawFragment
                } else {
                    mExchangeFragment
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.act_withdraw

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "收益"
        findViewById<ViewPager2>(R.id.vp).adapter = mPagerAdapter
        findViewById<BGABanner>(R.id.income_banner).setAdapter(bannerAdapter)
        findViewById<BGABanner>(R.id.income_banner).setDelegate(bannerItemClick)
        findViewById<ImageView>(R.id.iv_jfzz).onClickNew {
            ARouter.getInstance().build("/core/activity/JFZZActivity")
                .with(bundleOf("finalcash" to findViewById<TextView>(R.id.tv_cash).text.toString()))
                .navigation()
        }
        findViewById<ImageView>(R.id.iv_income_exchange).onClickNew {
            ARouter.getInstance().build("/core/activity/ExchangeDetailActivity")
                .with(bundleOf("TYPE" to 0))
                .navigation()
        }
        // The tab bar is built before initViewModel, so its first getTitleView calls read the
        // pager's current item as it stands then.
        initMagicIndicator()
        initViewModel()
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.onClickNew {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        isReBack = true
    }

    override fun onResume() {
        super.onResume()
        // Trace: first resume sees false, skips the refresh and flips it to true. The next pause
        // sets true, so the next resume refreshes and flips it to false, and so on.
        if (isReBack) {
            // Looks up the attached fragment instead of using mWithDrawFragment; if none is
            // attached yet, firstOrNull yields null and nothing is refreshed.
            supportFragmentManager.fragments.filterIsInstance<WithDrawFragment>().firstOrNull()?.onRefresh()
        }
        isReBack = !isReBack
    }

    private fun initViewModel() {
        mViewModel.exchangeBeanList.observe(this,
            {
                // Both observers write tv_cash, so the value that arrives last is the one shown.
                findViewById<TextView>(R.id.tv_cash).text = it.cash
            })

        mViewModel.withDrawBeanList.observe(this,
            {
                // Exact, case-sensitive match: "true", "TRUE" or a null value all hide the button.
                if (it.transfer == "True") {
                    findViewById<ImageView>(R.id.iv_jfzz).show()
                } else {
                    findViewById<ImageView>(R.id.iv_jfzz).hide()
                }
                loadAd(it.adList)
                findViewById<TextView>(R.id.tv_income_today).text = it.todayIncome
                findViewById<TextView>(R.id.tv_income_ystody).text = it.yesterdayIncome
                findViewById<TextView>(R.id.tv_cash).text = it.cash
            })
    }

    private fun loadAd(adList: List<AdInfoBean>?) {
        // A null list hides the banner outright, while an empty list first stops it and clears its
        // data.
        if (adList != null) {
            if (adList.isEmpty()) {
                // Only a visible banner is stopped, cleared and hidden, so repeated empty lists do
                // no extra work.
                if (findViewById<BGABanner>(R.id.income_banner).isVisible()) {
                    findViewById<BGABanner>(R.id.income_banner)?.setAutoPlayAble(false)
                    findViewById<BGABanner>(R.id.income_banner)?.setAllowUserScrollable(false)
                    findViewById<BGABanner>(R.id.income_banner)?.setData(adList, null)
                    findViewById<BGABanner>(R.id.income_banner).hide()
                }
            } else {
                findViewById<BGABanner>(R.id.income_banner).show()
                findViewById<BGABanner>(R.id.income_banner)?.setData(adList, null)
                findViewById<BGABanner>(R.id.income_banner)
                    ?.setAutoPlayAble(adList.size > 1)
                findViewById<BGABanner>(R.id.income_banner).viewPager?.pageMargin = dp2px(10)
                if (adList.size > 1) {
                    // With several ads the banner is reset to its first item each time new data
                    // arrives.
                    findViewById<BGABanner>(R.id.income_banner)?.currentItem = 0
                }
            }
        } else {
            findViewById<BGABanner>(R.id.income_banner)?.hide()
        }
    }

    /**
     * 提现/兑换标签栏
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this)
        // Positions the selected tab at 65% of the navigator's width when the bar scrolls.
        mCommonNavigator.scrollPivotX = 0.65f
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitles.size
            }

            // Called by the navigator once per tab; the colours and scale set here are its
            // starting state, before any pager scroll has updated it.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                logger.info("getTitleView：$index")
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.run {
                    paint.isFakeBoldText = true
                    minScale = 0.8f
                    textSize = 20f
                    text = mTabTitles[index]
                    setPadding(
                        DensityHelper.dp2px(8),
                        0,
                        DensityHelper.dp2px(8),
                        0
                    )
                    normalColor = ContextCompat.getColor(context, R.color.black_999)
                    selectedColor = ContextCompat.getColor(context, R.color.black_333)
                    // Tapping a title switches the pager; the tab bar then follows through the
                    // binding made at the end of initMagicIndicator.
                    setOnClickListener {
                        this@WithDrawActivity.findViewById<ViewPager2>(R.id.vp).currentItem = index
                    }
                }
                // The selected tab starts at full size in the darker colour, and the others start
                // at 0.8, equal to minScale, so the first frame matches the scaled look.
                if (findViewById<ViewPager2>(R.id.vp).currentItem == index) {
                    simplePagerTitleView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_333
                        )
                    )
                    simplePagerTitleView.scaleX = 1.0f
                    simplePagerTitleView.scaleY = 1.0f
                } else {
                    simplePagerTitleView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_999
                        )
                    )
                    simplePagerTitleView.scaleX = 0.8f
                    simplePagerTitleView.scaleY = 0.8f
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 14dp rather than the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = dp2pxf(4)
                indicator.lineWidth = dp2pxf(14)
                indicator.roundRadius = dp2pxf(2)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.yOffset = dp2pxf(4)
                indicator.setColors(Color.parseColor("#333333"))
                return indicator
            }
        }
        // The navigator gets its adapter and the indicator gets its navigator before the indicator
        // and pager are bound together.
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
        ViewPager2Helper.bind(findViewById(R.id.magic_indicator), findViewById(R.id.vp))
    }

    private val bannerAdapter by lazy {
        object : BGABanner.Adapter<SimpleDraweeView, AdInfoBean> {
            override fun fillBannerItem(
                banner: BGABanner,
                itemView: SimpleDraweeView,
                model: AdInfoBean?,
                position: Int
            ) {
                // Null items are skipped, and items whose resType is not pic are left unfilled.
                model ?: return
                if (model.resType == BannerResType.pic) {
                    // Fills the screen width less 15dp on each side. For example, a 1080px screen
                    // at density 3 gives 1080 - 2 × 45 = 990px wide, with a height of 90dp.
                    val width = ScreenUtils.getScreenWidthFloat().toInt() - 2 * dp2px(15f)
                    ImageUtils.loadImageInPx(
                        itemView,
                        model.resUrl,
                        width,
                        dp2px(90)
                    )
                }
            }
        }
    }

    private val bannerItemClick by lazy {
        BGABanner.Delegate<SimpleDraweeView?, AdInfoBean?> { banner, itemView, model, position ->
            model?.run {
                if (model.touchType != "SignInDialog") {
                    AppHelper.openTouch(model.touchType, model.touchValue, this@WithDrawActivity)
                }
            }
        }
    }
}

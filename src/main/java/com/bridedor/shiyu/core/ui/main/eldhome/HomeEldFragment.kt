/*
 * Builds the elderly-mode home screen: a voice and video match header with rotating avatar rows,
 * an ad banner, a grid of feature shortcuts, and a tab pager whose tabs each host an
 * EldHomeTabFragmentNew. Data flows from the fragment-scoped HomeEldViewModel and the
 * activity-scoped MainConnectViewModel into LiveData observers registered in initViews, which fill
 * the adapters and build the tabs. mTabTitles is the shared tab list that both the pager adapter
 * and the indicator navigator read, and hasRenderTab ensures the full tab build happens only once.
 * Two RxJava interval timers rotate the avatar rows and are disposed in onDestroy.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.base.dialog.AccostDialog
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.HomeFeatureBean
import com.bridedor.shiyu.bean.beans.PagerTab
import com.bridedor.shiyu.bean.beans.UserAuthEventBean
import com.bridedor.shiyu.bean.events.DyCommentEvent
import com.bridedor.shiyu.bean.events.RefreshHomeListEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.dialog.GreetSettingTipsDialog
import com.bridedor.shiyu.core.ui.fate.AudioFateActivity
import com.bridedor.shiyu.core.ui.fate.LuckWheelActivity
import com.bridedor.shiyu.core.ui.fate.VideoFateActivity
import com.bridedor.shiyu.core.ui.main.Adapter.HeadAdapter
import com.bridedor.shiyu.core.viewmodel.MainConnectViewModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.interfaces.routerservice.AppCommonService
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.onAdapterClickNew
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.reduceDragSensitivity
import com.bridedor.shiyu.suger.reportClick
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.ui.dialog.GlobalPWDialog
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ViewPager2Helper
import com.bridedor.shiyu.widgets.CommonPagerIndicator
import com.bridedor.shiyu.widgets.NoTouchRecyclerView
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.EventBus

/**
 * A lazily loaded fragment: the views are wired in initViews, and the first network requests run
 * in lazyLoadData.
 */
class HomeEldFragment : BaseLazyFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_eld_home_container
    }

    companion object {
        fun newInstance() = HomeEldFragment()
    }

    /**
     * 刷新首页Banner、扩展数据及列表
     */
    fun onRefresh() {
        // Requests the banner and extension data from the view model, then posts a
        // RefreshHomeListEvent on the default EventBus for any registered subscribers.
        viewModel.getBannerList()
        viewModel.getSocialHomeExtData()
        EventBus.getDefault().post(RefreshHomeListEvent())
    }

    fun FreshHeader() {
        // Asks the view model for the fate data again, and the fateData observer then refills the
        // avatar rows.
        viewModel.getFateMessage()
    }

    /**
     * Scoped to this fragment, unlike mMainConnectViewModel below, which is shared with the
     * hosting activity and its other fragments.
     */
    internal val viewModel by viewModels<HomeEldViewModel>()
    private val mMainConnectViewModel by activityViewModels<MainConnectViewModel>()
    private lateinit var mCommonNavigator: CommonNavigator
    /**
     * The tab list that getItemCount, createFragment, the navigator adapter and switchToTab all
     * read. After changing it, call refreshTabList so the pager and indicator redraw.
     */
    internal val mTabTitles = ArrayList<PagerTab>()

    /**
     * Width in pixels of one feature cell: a quarter of the screen width after 70dp is taken off.
     * For example, with a 1080 px screen and dp2px(70) = 210, the result is (1080 - 210) / 4 =
     * 217, using integer division.
     */
    internal var itemWidth =
        (ScreenUtils.getScreenWidth() - dp2px(70)) / 4

    private val categoryAdapter by lazy {
        object : BaseQuickAdapter<HomeFeatureBean, BaseViewHolder>(R.layout.item_home_feature) {
            override fun convert(holder: BaseViewHolder, item: HomeFeatureBean) {
                // Only the cell width is bound here, so each cell takes a quarter of the usable
                // width whatever the item holds.
                holder.itemView.layoutParams.width = itemWidth
            }
        }
    }

    /**
     * Registers click handlers, the auth-change processor and the LiveData observers, then builds
     * the pager and indicator. The observers use this fragment as their lifecycle owner, so they
     * fire only once it is started, by which point initMagicIndicator has set mCommonNavigator for
     * refreshTabList.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        rootView.findViewById<ConstraintLayout>(R.id.cl_video_match).onClickNew {
            val intent = Intent(requireActivity(), VideoFateActivity::class.java)
            startActivity(intent)
        }
        rootView.findViewById<ConstraintLayout>(R.id.cl_audio_match).onClickNew {
            val intent = Intent(requireActivity(), AudioFateActivity::class.java)
            startActivity(intent)
        }
        MessageProcessor.registerEventProcessor(this,
            object : MessageProcessor.UserAuthChangeProcessor {
                override fun process(data: UserAuthEventBean) {
                    // Changes videoMatch on the current homeInfo value in place. Because no new
                    // value is set, the homeInfo observers are not called by this.
                    mMainConnectViewModel.homeInfo.value?.videoMatch = data.videoMatch
                }

            })

        initRecyView()
        initViewModel()
        initViewPager()
        initMagicIndicator()
        // Opens the tapped feature through AppHelper.openTouch. For the FamilyTab type it also
        // logs an event through the AppCommonService found with ARouter, and the safe cast skips
        // the event if no such service is returned.
        categoryAdapter.onAdapterClickNew { _, _, position ->
            categoryAdapter.getItemOrNull(position)?.let { item ->
                AppHelper.openTouch(item.touchType, item.touchValue)
                if (item.touchType == "FamilyTab") {
                    (ARouter.getInstance()
                        .build("/app/service/AppCommonService")
                        .navigation() as? AppCommonService)?.umengEvent("family_home_enter")
                }
            }
        }


        // The label and the icon at the top open the same NearbyFilterDialog, so both must be
        // changed together.
        requireView().findViewById<TextView>(R.id.tv_top_one).onClickNew {
            NearbyFilterDialog().show(requireActivity().supportFragmentManager, "NearbyFilterDialog")
        }
        requireView().findViewById<ImageView>(R.id.iv_top_one).onClickNew {
            NearbyFilterDialog().show(requireActivity().supportFragmentManager, "NearbyFilterDialog")
        }

        requireView().findViewById<LinearLayout>(R.id.ll_strike_up).onClickNew { }
        requireView().findViewById<ConstraintLayout>(R.id.cl_video_match).onClickNew {
            val intent = Intent(requireActivity(), VideoFateActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_audio_match).onClickNew {
            val intent = Intent(requireActivity(), AudioFateActivity::class.java)
            startActivity(intent)
        }

        // Reports the click, then asks the view model for the new-user task list, which comes back
        // through newUserRewardInfoData. The NewUserTask banner does the same.
        requireView().findViewById<FrameLayout>(R.id.ll_home_ext).onClickNew {
            reportClick("PerfectInfoTipClickGo")
            viewModel.requestList()
        }
        val textName = requireView().findViewById<TextView>(R.id.tv_op_cep)
        val layoutParams : ViewGroup.LayoutParams = textName.layoutParams
        // As the app bar collapses, its offset grows the tv_op_cep height. The layoutParams object
        // is taken once and assigned again each time so the view lays itself out anew.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener { _, verticalOffset ->
            // 动态调整文本框高度的逻辑
            val paddingValue = calculateDynamicPadding(abs(verticalOffset), 0, 2000)
            layoutParams.height = paddingValue
            textName.layoutParams = layoutParams
        }
    }

    /**
     * Maps the offset linearly onto a height between minPadding and 100dp, clamped to that range;
     * minOffset does not enter the formula. With dp equal to px, a non-male session (34 px
     * minimum) and an offset of 1000 over a maxOffset of 2000, the result is 34 + 66 * 0.5 = 67.
     * Offsets of 2000 or more give 100.
     */
    fun calculateDynamicPadding(offset: Int, minOffset: Int, maxOffset: Int): Int {
        val maxPadding = dp2px(100)
        val minPadding = if (SessionUtils.isMale()) dp2px(1) else dp2px(34)
        return (minPadding + (maxPadding - minPadding) * (offset.toFloat() / maxOffset)).toInt()
            .coerceIn(minPadding, maxPadding)
    }

    fun initRecyView() {
        // The third argument turns on reverseLayout, so position 0, where the timers insert new
        // heads, is laid out from the opposite end of the row.
        val layoutManager1 = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true)
        requireView().findViewById<NoTouchRecyclerView>(R.id.rv_video_sp)
            .addItemDecoration(OverlapDecoration(-16))
        requireView().findViewById<NoTouchRecyclerView>(R.id.rv_video_sp).layoutManager =
            layoutManager1
        requireView().findViewById<NoTouchRecyclerView>(R.id.rv_video_sp).adapter =
            headAdapter_Viode


        val layoutManager2 = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true)
        requireView().findViewById<NoTouchRecyclerView>(R.id.rv_audio_sp)
            .addItemDecoration(OverlapDecoration(-16))
        requireView().findViewById<NoTouchRecyclerView>(R.id.rv_audio_sp).layoutManager =
            layoutManager2
        requireView().findViewById<NoTouchRecyclerView>(R.id.rv_audio_sp).adapter =
            headAdapter_Audio
    }

    /**
     * Attaches the tab pager adapter and logs analytics events when the NearBy or RecentUser tab
     * is selected.
     */
    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mPagerAdapter
        requireView().findViewById<ViewPager2>(R.id.view_pager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    // Selection can be reported for a position with no tab, for example while the
                    // list is being replaced; getOrNull then just skips the event.
                    val item = mTabTitles.getOrNull(position) ?: return
                    if (item.typeCode == "NearBy") {
                        (ARouter.getInstance()
                            .build("/app/service/AppCommonService")
                            .navigation() as? AppCommonService)?.umengEvent("home_tab_nearby_click")
                    } else if (item.typeCode == "RecentUser") {
                        (ARouter.getInstance()
                            .build("/app/service/AppCommonService")
                            .navigation() as? AppCommonService)?.umengEvent("home_tab_new_click")
                    }

                }
            })
        // Passes 2 to the shown helper reduceDragSensitivity for this pager.
        requireView().findViewById<ViewPager2>(R.id.view_pager).reduceDragSensitivity(2)
    }

    // 视频相遇
    val headAdapter_Viode by lazy {
        // Adapter for the video avatar row. It is filled from listV and then rotated by
        // startClock.
        HeadAdapter()
    }

    // 视频相遇
    var videoHeads: MutableList<String> = ArrayList()

    // 语音相遇
    var audioHeads: MutableList<String> = ArrayList()

    // 语音相遇
    val headAdapter_Audio by lazy {
        HeadAdapter()
    }

    /**
     * Holds at most the first four video head URLs from the latest fateData, and these are the
     * heads shown in the row.
     */
    var listV: MutableList<String> = ArrayList()

    /**
     * Holds at most the first four voice head URLs, just as listV does for video.
     */
    var listA: MutableList<String> = ArrayList()

    /**
     * Creates one EldHomeTabFragmentNew per entry in mTabTitles, passing the tab and a callback
     * bound to this fragment. Because ViewPager2 tags these fragments "f" plus the item id,
     * getFragment can find them again.
     */
    private val mPagerAdapter: FragmentStateAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = mTabTitles.size

            override fun createFragment(position: Int): Fragment =
                EldHomeTabFragmentNew.newInstance(mTabTitles[position], HomeEldTabCallBack(this@HomeEldFragment))
        }
    }

    /**
     * Connects every LiveData source to the views, then starts the fate-data and pop-window
     * requests.
     */
    private fun initViewModel() {
        // The dialog shows only when the popup field is the exact string "True".
        viewModel.popWindowData.observe(this) {
            if (it.popup == "True") {
                GlobalPWDialog.newInstance(it).show(requireActivity(), "GlobalPWDialog")
            }
        }

        // 相遇
        viewModel.fateData.observe(this) {
            // Every fate result is cached in MMKV as JSON under "fatevideo", even when the rows
            // below are not refilled.
            MMKV.defaultMMKV().encode("fatevideo", Gson().toJson(it))
            // Once both lists hold more than three heads, later fate results do not refill the
            // rows or restart the timers.
            if (listV.size > 3 && listA.size > 3) {
                return@observe
            }
            // Only the first four heads (i = 0..3) are kept. The lists are cleared before they are
            // filled again.
            listV.clear()
            listA.clear()
            // i keeps counting past 3 so the remaining URLs are skipped. The full list stays in
            // fateData, where the timers read it.
            var i = 0
            it.videoHeads?.forEach { url ->
                if (i <= 3) listV.add(url)
                i++
            }
            var i2 = 0
            it.voiceHeads?.forEach { url ->
                if (i2 <= 3) listA.add(url)
                i2++
            }
            headAdapter_Viode.setList(listV)
            headAdapter_Audio.setList(listA)
            // The fate section is shown, and the timers started, only when both flags are the
            // string "True". The tv_op_cep height is then reset to dp2px(1).
            if (it.showVoice=="True"&& it.showVideo=="True") {
                val textName = requireView().findViewById<TextView>(R.id.tv_op_cep)
                val layoutParams : ViewGroup.LayoutParams = textName.layoutParams
                layoutParams.height = dp2px(1)
                textName.layoutParams = layoutParams

                requireView().findViewById<LinearLayout>(R.id.ll_fate).show()
                startClock()
                startClock2()
            }
        }

        // Local tab data only builds the tabs if homeInfo has not built them yet. It also hides
        // the loading view on success.
        viewModel.tabList.observe(this) {
            if (it.state == NetStateType.SUCCESS) {
                logger.info("收到本地数据 hasRenderTab 1 $hasRenderTab")
                showSuccess()
                if (!hasRenderTab) {
                    renderTabUi(viewModel.tabTitles, null)
                }
            }
        }

        // The first non-empty tab build comes from here. Later homeInfo values only switch to
        // their showType tab.
        mMainConnectViewModel.homeInfo.observe(this) {
            if (it == null) {
                return@observe
            }
            logger.info("收到homeInfo数据 hasRenderTab 2 " + hasRenderTab)
            // An empty featuresList leaves the current feature grid unchanged.
            if (it.featuresList.isNotEmpty()) categoryAdapter.setNewInstance(it.featuresList)
            // Defers tab work until the fragment is resumed, so the pager is changed only when it
            // is on screen.
            lifecycleScope.launchWhenResumed {
                if (!hasRenderTab) {
                    renderTabUi(it.tabs, it.showType)
                    viewModel.setTabData(it.tabs)
                } else {
                    // 用户首页信息一回来的时候，可能就需要跳页了
                    switchToTab(it.showType)
                }
            }
        }

        // The accost dialog opens only when popChatUp is true, and it is passed chatUpCount.
        viewModel.homeExtDataInfo.observe(this) {
            if (it.popChatUp) {
                AccostDialog.newInstance(it.chatUpCount)
                    .show(requireActivity().supportFragmentManager, "mAccostDialog")
            }
        }

        viewModel.newUserRewardInfoData.observe(this) {
            if (it != null) {
                val newUserRewardDialog = GreetSettingTipsDialog()
                newUserRewardDialog.show(childFragmentManager, "mGreetSettingTipsDialog")
                // The task list is handed to the dialog after show is called on it.
                newUserRewardDialog.setTaskList(it.items)
            }
        }

        viewModel.homeBannerListData.observe(this) {
            if (it == null) {
                return@observe
            }
            // The post-bubble flag and text are forwarded over EventBus on every non-null banner
            // result.
            EventBus.getDefault().post(DyCommentEvent(it.showPostBubble, it.postBubbleContent))
            // A null adList leaves the banner's visibility as it was, while an empty list hides
            // the banner.
            it.adList?.let { visitorAdList ->
                if (visitorAdList.isNotEmpty() && visitorAdList.size > 0) {
                    requireView().findViewById<BGABanner>(R.id.home_bga_banner)
                        .show()
                    showAd(visitorAdList)
                } else {
                    requireView().findViewById<BGABanner>(R.id.home_bga_banner)
                        .hide()
                }
            }
        }
        // The adapter and click delegate are set once here, and showAd later only replaces the
        // data.
        requireView().findViewById<BGABanner>(R.id.home_bga_banner)
            .setAdapter(bannerAdapter)
        requireView().findViewById<BGABanner>(R.id.home_bga_banner)
            .setDelegate(bannerItemClick)


        // 语音视频相遇数据查询
        viewModel.getFateMessage()
        // Together with getFateMessage on the line above, this starts the two requests whose
        // results reach the fateData and popWindowData observers.
        viewModel.requestWindow()
    }

    /**
     * Set by renderTabUi, even for an empty tab list. Once true, the tabList observer does nothing
     * with tabs and the homeInfo observer only switches tabs.
     */
    internal var hasRenderTab = false

    /**
     * Replaces mTabTitles wholesale and refreshes the pager and indicator. If defaultTab is
     * non-empty, it also jumps to that tab.
     */
    internal fun renderTabUi(tabTitles: ArrayList<PagerTab>, defaultTab: String?) {
        mTabTitles.clear()
        mTabTitles.addAll(tabTitles)
        refreshTabList(defaultTab)
        hasRenderTab = true
    }

    private val bannerAdapter: BGABanner.Adapter<SimpleDraweeView, AdInfoBean> by lazy {
        BannerAdapter()
    }

    /**
     * A Turntable ad opens the luck wheel, and a NewUserTask ad requests the task list. Any other
     * ad with a non-null touchType goes to AppHelper.openTouch, and a null model does nothing.
     */
    private val bannerItemClick by lazy {
        BGABanner.Delegate<SimpleDraweeView, AdInfoBean> { _, _, model, _ ->
            if (model?.touchType == "Turntable") {
                startActivity(Intent(requireActivity(), LuckWheelActivity::class.java))
            } else if (model?.touchType == "NewUserTask") {
                reportClick("PerfectInfoTipClickGo")
                viewModel.requestList()
            } else {
                model?.touchType?.let { touchType ->
                    AppHelper.openTouch(touchType, model.touchValue, requireActivity())
                }
            }
        }
    }

    /**
     *  展示 广告 Banner
     */
    private fun showAd(adList: List<AdInfoBean>) {
        requireView().findViewById<BGABanner>(R.id.home_bga_banner)
            .setData(adList, null)
        // Auto-play runs only with two or more ads. A single ad stays still, and any earlier
        // auto-play is stopped.
        if (adList.size > 1) {
            requireView().findViewById<BGABanner>(R.id.home_bga_banner)
                .startAutoPlay()
        } else {
            requireView().findViewById<BGABanner>(R.id.home_bga_banner)
                .stopAutoPlay()
        }
    }


    /**
     * Builds the tab strip. Its count and titles come from mTabTitles, and tapping a title selects
     * the same index in view_pager.
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(context).apply {
            scrollPivotX = 0.65f
        }
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitles.size
            }

            // Titles use a minimum scale of 0.7. When the view is created, the current pager item
            // gets scale 1.4 with the darker colour and every other title gets 0.7 with the grey
            // one.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                logger.info("getTitleView：$index")
                return ScaleTransitionPagerTitleView(context).apply {
                    paint.isFakeBoldText = true
                    minScale = 0.7f
                    textSize = 24f
                    val item = mTabTitles[index]
                    text = item.typeName
                    setPadding(DensityHelper.dp2px(7), 0, DensityHelper.dp2px(7), 0)
                    normalColor = ContextCompat.getColor(context, R.color.black_999)
                    selectedColor = ContextCompat.getColor(context, R.color.black)
                    setOnClickListener {
                        requireView().findViewById<ViewPager2>(R.id.view_pager)
                            .setCurrentItem(index)
                    }
                    // 绘制当前处于选中状态的tab
                    if (requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem == index) {
                        setTextColor(ContextCompat.getColor(context, R.color.black_333))
                        scaleX = 1.4f
                        scaleY = 1.4f
                    } else {
                        setTextColor(ContextCompat.getColor(context, R.color.black_999))
                        scaleX = 0.7f
                        scaleY = 0.7f
                    }
                }
            }

            // With one tab or none, no indicator drawable is returned, so only titles are drawn.
            // Otherwise an 8dp by 22dp drawable is used.
            override fun getIndicator(context: Context): IPagerIndicator? {
                if (mTabTitles.size <= 1) {
                    return null
                }
                val indicator = CommonPagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.drawableHeight = dp2pxf(8)
                indicator.drawableWidth = dp2pxf(22)
                indicator.setIndicatorDrawable(
                    ResourcesCompat.getDrawable(
                        activity!!.resources,
                        R.mipmap.main_change2,
                        null
                    )
                )
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
            .navigator = mCommonNavigator
        // ViewPager2Helper.bind is given the indicator and the pager. It is called after the
        // navigator is attached.
        ViewPager2Helper.bind(
            requireView().findViewById(R.id.magic_indicator),
            requireView().findViewById(R.id.view_pager)
        )
    }

    /**
     * An empty tab list does nothing, so neither adapter is notified. Both adapters read
     * mTabTitles, so both are notified together.
     */
    private fun refreshTabList(currentTab: String? = null) {
        if (mTabTitles.isEmpty()) {
            return
        }
        mPagerAdapter.notifyDataSetChanged()
        mCommonNavigator.notifyDataSetChanged()
        if (!currentTab.isNullOrEmpty()) {
            switchToTab(currentTab)
        }
    }

    /**
     * Selects the tab whose typeCode matches, without animation. Before the fragment is attached,
     * or while there are no tabs, nothing happens.
     */
    fun switchToTab(currentTabCode: String) {
        if (!isAdded) {
            return
        }
        if (mTabTitles.isEmpty()) {
            return
        }
        // An unknown code falls back to index 0. For example, with tabs [NearBy, RecentUser],
        // "RecentUser" gives 1 and any other code gives 0.
        var targetIndex = mTabTitles.indexOfFirst {
            currentTabCode == it.typeCode
        }
        if (targetIndex < 0) {
            // 找不到的话 就默认第一个了
            targetIndex = 0
        }
        if (mPagerAdapter.itemCount >= targetIndex) {
            requireView().findViewById<ViewPager2>(R.id.view_pager)
                .setCurrentItem(targetIndex, false)
        }
    }

    /**
     * Forwards to the visible tab fragment only when it is an EldHomeTabFragmentNew, so it can
     * scroll to top and refresh.
     */
    fun scrollToTop() {
        val currentItem = requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem
        if (mTabTitles.isEmpty()) {
            return
        }
        val fragment = getFragment(currentItem)
        if (fragment != null && fragment is EldHomeTabFragmentNew) {
            fragment.scrollToTopAndRefresh()
        }
    }

    /**
     * 页面成功返回
     */
    internal fun showSuccess() {
        // Swaps the loading view for the indicator and pager. lazyLoadData shows the loading view
        // again, and the tabList observer calls this on success.
        requireView().findViewById<FrameLayout>(R.id.loading_view).hide()
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).show()
        requireView().findViewById<ViewPager2>(R.id.view_pager).show()
    }

    /**
     * Shows the loading view, queries info, then runs onRefresh for the banner, extension data and
     * list refresh.
     */
    override fun lazyLoadData() {
        logger.info("hasRenderTab 3 " + hasRenderTab)
        requireView().findViewById<FrameLayout>(R.id.loading_view).show()
        viewModel.queryInfo()
        onRefresh()
    }

    /**
     * 打招呼弹窗  是否已经打开
     */
    var OneKeyOpened = false
    /**
     * Counts showOneKey calls while OneKeyOpened is still false; only the new-user branch uses it.
     */
    var showCount = 0
    /**
     * When newUserFlag is true, the first request waits for the second call: showCount goes 1,
     * then 2, and the request is made. Otherwise the first call requests at once. After that,
     * either branch requests again only when loginInDate is not today.
     */
    private fun showOneKey() {
        if (HuanViewModelManager.huanQueViewModel.newUserFlag.value == true) {
            if (OneKeyOpened) {
                if (!TimeUtils.isToday(HuanViewModelManager.shareDataViewModel.loginInDate)) {
                    viewModel.getOneKeyStrikeup()
                }
            } else {
                showCount++
                if (showCount == 2) {
                    viewModel.getOneKeyStrikeup()
                    OneKeyOpened = true
                }
            }
        } else {
            if (OneKeyOpened) {
                if (!TimeUtils.isToday(HuanViewModelManager.shareDataViewModel.loginInDate)) {
                    viewModel.getOneKeyStrikeup()
                }
            } else {
                viewModel.getOneKeyStrikeup()
                OneKeyOpened = true
            }
        }
    }


    /**
     * Passes the hidden state to the visible child tab if it is a BaseFragment. The check on
     * itemCount keeps a lookup from running before any tab exists.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        logger.info("onHiddenChanged=" + hidden)
        super.onHiddenChanged(hidden)
        val currentItem = requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem
        if (mPagerAdapter.itemCount <= 0) {
            return
        }
        val fragment = getFragment(currentItem)
        if (fragment != null && fragment is BaseFragment) {
            fragment.onParentHiddenChanged(hidden)
        }
    }

    fun getFragment(position: Int): Fragment? {
        // FragmentStateAdapter tags each fragment "f" plus its item id, and the default item id is
        // the position, so this returns null for a page that has not been created yet.
        return childFragmentManager.findFragmentByTag("f" + mPagerAdapter.getItemId(position))
    }

    /**视频定时器数**/
    var dis1 = 0

    /**音频定时器数**/
    var dis2 = 0

    /**
     * Rotates the video row every 2 seconds, starting at once. It stops any running timer first
     * and does nothing with three or fewer heads.
     */
    fun startClock() {
        stopTick()
        val size = viewModel.fateData.value?.videoHeads?.size ?: return
        if (size <= 3) return
        // The arguments are start 0, count 9999, initial delay 0 and period 2 seconds, so tick
        // values run 0, 1, 2, and so on.
        disposable = Observable.intervalRange(
            0,
            9999,
            0,
            2,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .map { it }
            .subscribe(
                {
                    // Each tick drops the item at index 3 and, unless the pass is ending, inserts
                    // a head at index 0. This keeps the row at four items while heads move through
                    // it.
                    headAdapter_Viode.removeAt(3)
                    headAdapter_Viode.notifyItemRemoved(3)

                    // For six heads: on an even pass, ticks 0, 1 and 2 insert heads 3, 4 and 5.
                    // Tick 3 reaches size - 3, so it only removes, increments dis1 and restarts
                    // the timer from tick 0.
                    if (it >= size - 3) {
                        dis1++
                        startClock()
                    } else {
                        // dis1's parity picks the source index: it + 3 on even passes, and it on
                        // odd passes, which starts again from the first heads.
                        if (dis1%2==0){
                            headAdapter_Viode.addData(0, viewModel.fateData.value?.videoHeads!![(it+3).toInt()])
                        }else{
                            headAdapter_Viode.addData(0, viewModel.fateData.value?.videoHeads!![(it).toInt()])
                        }
                    }
                },
                { it.printStackTrace() },
                { this.startClock() }
            )
    }

    /**
     * Does for the voice row what startClock does for the video row, with disposable2 and dis2 in
     * place of disposable and dis1.
     */
    fun startClock2() {
        stopTick2()
        val size = viewModel.fateData.value?.voiceHeads?.size ?: return
        if (size <= 3) return
        disposable2 = Observable.intervalRange(
            0,
            9999,
            0,
            2,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .map { it }
            .subscribe(
                {
                    headAdapter_Audio.removeAt(3)
                    headAdapter_Audio.notifyItemRemoved(3)

                    if (it >= size - 3) {
                        dis2++
                        startClock2()
                    } else {
                        if (dis2%2==0){
                            headAdapter_Audio.addData(0, viewModel.fateData.value?.voiceHeads!![(it+3).toInt()])
                        }else{
                            headAdapter_Audio.addData(0, viewModel.fateData.value?.voiceHeads!![(it).toInt()])
                        }
                    }

                },
                { it.printStackTrace() },
                { this.startClock2() }
            )
    }


    /**
     * Holds the video-row timer so that startClock, stopTick and onDestroy can cancel it.
     */
    private var disposable: Disposable? = null
    private var disposable2: Disposable? = null

    /**
     * Disposes only a live subscription, so calling this twice or before any start does nothing.
     */
    private fun stopTick() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    private fun stopTick2() {
        if (disposable2 != null && !disposable2!!.isDisposed) {
            disposable2!!.dispose()
        }
    }

    /**
     * Both timers are stopped before super.onDestroy, so no more ticks reach the adapters after
     * this.
     */
    override fun onDestroy() {
        stopTick()
        stopTick2()
        super.onDestroy()
    }

}

/*
 * Shows a bottom dialog where the user picks a gift, or an item from their bag, and sends it to
 * the target user held in SendGiftViewModel. initViews attaches the observers first and then asks
 * the view model to load the gift config. refreshGiftView splits each gift group into pages of
 * eight for giftViewPager, and showBagData fills bagViewPager the same way. A grid tap goes
 * through setSelectGiftFunction and selectedCurrentGift, which set the current gift, its count
 * options and the experience preview. sendGiftClick and realSendGift build a SendChatGiftForm and
 * set the in-flight flags, and the sendGiftSuccess and sendGiftError LiveData then update balance,
 * bag and experience before resetData clears those flags.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.adapter.AdBannerAdapter
import com.bridedor.shiyu.adapter.GiftCountAdapter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.EggHitSumResult
import com.bridedor.shiyu.bean.beans.GiftChange
import com.bridedor.shiyu.bean.beans.GiftDataDto
import com.bridedor.shiyu.bean.beans.GoodsOptionCount
import com.bridedor.shiyu.bean.beans.GroupInfo
import com.bridedor.shiyu.bean.beans.LastShowGiftStateBean
import com.bridedor.shiyu.bean.beans.LiveGiftDto
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.beans.SexAndAgeBean
import com.bridedor.shiyu.bean.beans.TabItemInfo
import com.bridedor.shiyu.bean.beans.UserUpLevelBean
import com.bridedor.shiyu.bean.events.SendGiftErrorEvent
import com.bridedor.shiyu.bean.forms.SendChatGiftForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.core.ui.message.adapter.GiftAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.EggSettingViewModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.ImageHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.onTouch
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.suger.sliceBySubLengthNew
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.RongCloudUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.FamilyVoiceRoomViewModel
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import com.bridedor.shiyu.viewmodel.SendGiftTransformViewModel
import com.bridedor.shiyu.viewmodel.SendGiftViewModel
import com.bridedor.shiyu.widgets.CircleBarView
import com.bridedor.shiyu.widgets.ContinuousGiftsButton
import com.bridedor.shiyu.widgets.EventConstraintLayout
import com.bridedor.shiyu.widgets.GiftTitleView
import com.bridedor.shiyu.widgets.SexAndAgeView
import com.bridedor.shiyu.widgets.TwoValueProgressView
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.widgets.happybubble.BubbleDialog
import com.bridedor.shiyu.widgets.recycler.decoration.GridLayoutSpaceItemDecoration2
import com.facebook.drawee.view.SimpleDraweeView
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.rong.imlib.RongIMClient
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.forEachChild
import org.jetbrains.anko.imageResource

/**
 * 送礼弹框
 */
class SendGiftFragment : BaseDialogFragment() {

    /**
     * Type code of the bag tab. refreshGiftView appends this tab to tabList after every gift
     * group, and the gtv_package click looks for this code to move the indicator to the bag tab.
     */
    val BAG_TYPE_CODE = "BAG"
    private val BAG_TYPE_ZHUANSHU = "BAG_TYPE_ZHUANSHU"

    private var currneGiftHide = false
    //记录当前选中礼物实例
    private var selectedGift: LiveGiftDto? = null

    //是否需要刷新包裹
    private var bagNeedRefresh = false

    //装标题的类
    var tabList: ArrayList<TabItemInfo> = ArrayList()

    /**
     * activityViewModels scopes these three view models to the host activity. Their LiveData
     * values, such as sendGiftHigh and resetGiftDialog, outlive this dialog and are shared with
     * anything else in the same activity.
     */
    private val viewModel: SendGiftViewModel by activityViewModels()

    private val mEggSettingViewModel: EggSettingViewModel by activityViewModels()

    private val mSendGiftTransformViewModel: SendGiftTransformViewModel by activityViewModels()

    /**
     * These two come from HuanViewModelManager when the fragment is constructed, not from the
     * activity scope. Only currentVoiceState and kickMicResult are observed here.
     */
    private val mVoiceChatViewModel: PhoneCallViewModel = HuanViewModelManager.getPhoneCallViewModel()
    private val mFamilyVoiceRoomViewModel: FamilyVoiceRoomViewModel = HuanViewModelManager.getFamilyVoiceRoomViewModel()
    // 进入送礼窗口的来源
    var sourceType: String = ""

    //数据
    private val pageLimit = 8 //一页模版数
    /**
     * Index into the flat list of pages in viewPagerAdapter, not into tabList. A group with 19
     * gifts takes three pages, so the page index and the tab index drift apart.
     */
    var currentPagePosition = 0 //viewPager的当前位置
    /**
     * Replaced on every showBagData call. sendGiftSuccess and refreshBag change or remove entries
     * in this same list in place.
     */
    private var mBagData: MutableList<LiveGiftDto> = ArrayList() //背包数据
    /**
     * Count choices of the selected gift, copied in selectedCurrentGift. The count list click
     * reads from it by position, so both must refer to the same list.
     */
    private var optionCountList: List<GoodsOptionCount> = ArrayList()
    /**
     * Mirrors the number shown in sendCountLabel as "x<count>", which sendGiftClick parses back.
     */
    private var currentSelectCount = 0 //当前选中的数量
    private var goodsCfgData: GiftDataDto? = null
    /**
     * Multiplier on per-gift experience in refreshProcessDataPreview. With 1.0, a gift worth 10
     * experience sent 3 times previews as 30.
     */
    private var expRatio: Double = 1.0 //经验比例

    private var tmpShouldFee: Long = 0

    private val mLayoutInflater: LayoutInflater by lazy { LayoutInflater.from(activity) }

    private var mDispose: Disposable? = null

    private var currentExpRefreshTime = 0L

    //家族id
    private var familyId: Long = 0

    private var mMCBubble: BubbleDialog? = null
    private var mMCDispose: Disposable? = null

    /**
     * Adapter of the page last visited by the scan in showSelectGiftWithId. onResume notifies it
     * so the highlight is redrawn.
     */
    var currentGiftAdapter: GiftAdapter? = null
    /**
     * Adapter of the page that holds the current selection. When the selection moves to another
     * page, the old page is notified as well so its highlight clears. realSendGift copies it into
     * sendPagerAdapter.
     */
    private var lastPagerAdapter: GiftAdapter? = null

    // 当前正在发送的礼物
    private var curGiftIsSending: LiveGiftDto? = null

    // 是否正在发送请求中
    private var sendRequesting = false

    // 发送时所在页的适配器
    private var sendPagerAdapter: GiftAdapter? = null

    /**
     * Filled from runwayMaxBeans each time refreshGiftView runs.
     */
    private var runwayCurrentValue: Long = 0L


    /**
     * Shared by sendActionBtn and liansong. Checks run in order: a request in flight, no selected
     * gift, no positive target user id, then a count parsed from the label. The first check that
     * fails ends the click, and the last two show a toast.
     */
    private val sendGiftClick: View.OnClickListener by lazy {
        View.OnClickListener { v ->
            if (sendRequesting) {
                return@OnClickListener  // 请求中，直接返回
            }
            if (selectedGift == null) {
                ToastUtils.show("选择要送出的礼物喔~")
                return@OnClickListener
            }
            val toUserId = viewModel.chatUserInfo?.targetUserObj?.userId ?: 0L
            if (toUserId <= 0) {
                ToastUtils.show("请选择要送礼的人")
                return@OnClickListener
            }
            val gift = selectedGift
            if(gift != null){
                hideCountListView()
                try {
                    // The label reads like "x10". drop(1) removes the leading character, leaving
                    // "10". A label that gives no number becomes 0 and the click returns silently.
                    val count = requireView().findViewById<TextView>(R.id.sendCountLabel)!!.text.drop(1).toString().toIntOrNull() ?: 0
                    if (count <= 0) return@OnClickListener
                    // For a bag gift whose requested count exceeds what is owned, a confirmation
                    // offers to send the whole stock instead. For example, 3 owned with x10 chosen
                    // sends 3. This branch sends without the IM connection check below.
                    if (gift.bagCount > 0 && gift.bag && count > gift.bagCount) {
                        //弹出是否发送全部的弹框
                        MyAlertDialog(
                            requireActivity()
                        ).showAlertWithOKAndCancel("是否一次性送出${gift.bagCount}个${gift.giftName}？",
                            MyAlertDialog.MyDialogCallback({}, {
                                realSendGift(gift, gift.bagCount)
                            }),
                            title = "提示", okStr = "全部送出", cancelStr = "再想想")
                    } else{
                        // A normal send goes out only while the RongIM client reports CONNECTED.
                        // Otherwise it reconnects when RongCloudUtils says a manual connect is
                        // needed and sends in the completion callback. Failing both, it only shows
                        // a toast and the gift is not sent.
                        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIMClient.getInstance()
                                .currentConnectionStatus
                        ){
                            realSendGift(gift, count)
                        }else if(RongCloudUtils.rongCloudNeedConnectedManually()){
                            RongCloudManager.connectRongCloudServerWithComplete({
                                realSendGift(gift, count)
                            }, false)
                        }else{
                            ToastUtils.show("网络异常，服务重新连接中...")
                        }
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }
    private val selectCountAdapter = GiftCountAdapter()

    /**
     * Both pager adapters are lazy, so they are built on first use in initViews, after the dialog
     * view exists. Each gets this fragment and the grid page layout.
     */
    private val mBagViewPagerAdapter by lazy {
        BagViewPagerAdapter(this, R.layout.view_cmp_just_grid)
    } //背包标签页下数据的适配器
    private val viewPagerAdapter by lazy {
        ViewPagerAdapter(this, R.layout.view_cmp_just_grid)
    } //礼物标签页下数据的适配器

    private val viewPagerChangeListener by lazy {
        ViewPagerChangeListener(this)
    }
    private val mBagViewPagerChangeListener by lazy {
        BagViewPagerChangeListener(this)
    }

    // Banner标签加载
    private val bannerAdapter by lazy {
        AdBannerAdapter()
    }
    // Banner点击
    private val bannerItemClick by lazy {
        // Acts only when the ad carries a touchType, which AppHelper.openTouch gets together with
        // its touchValue.
        BGABanner.Delegate<SimpleDraweeView, AdInfoBean>{ _, _, bean, _ ->
            bean?.touchType?.let {
                AppHelper.openTouch(it, bean.touchValue, requireActivity())
            }
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.dialog_gift
    }

    /**
     * The background dim is cleared when the view model holds no positive targetUserId; a null
     * value counts as 0.
     */
    override fun configDialog() {
        setDialogSize(80, 0, ViewGroup.LayoutParams.MATCH_PARENT)
        if ((viewModel.targetUserId.value ?: 0L) <= 0)
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)//不显示背景变暗
    }

    /**
     * initViewModel runs first so every observer is attached before doLoadGiftData starts the
     * request. The target user id comes from the "UserId" argument and is 0 when missing. The
     * source type defaults to an empty string.
     */
    override fun initViews() {
        initViewModel()
        //获取参数的送给谁
        viewModel.targetUserId.value = arguments?.getLong("UserId") ?: 0L
        sourceType = arguments?.getString("source_type") ?: ""
        mSendCountLayout =
            requireView().findViewById(R.id.sendCountLayout)
        initListener()

        //礼物相关逻辑
        requireView().findViewById<ViewPager>(R.id.giftViewPager)?.adapter = viewPagerAdapter
        requireView().findViewById<ViewPager>(R.id.giftViewPager)
            ?.addOnPageChangeListener(viewPagerChangeListener)

        // Hides the user header panel until gift data arrives with a friendUser.
        showUserInfoView(null)


        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.selectCountListView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.selectCountListView)?.adapter = selectCountAdapter



        requireView().findViewById<ViewPager>(R.id.bagViewPager)?.adapter = mBagViewPagerAdapter
        requireView().findViewById<ViewPager>(R.id.bagViewPager)
            ?.addOnPageChangeListener(mBagViewPagerChangeListener)

        // The bounds check protects against optionCountList having been replaced after the list
        // was shown. The chosen value is written back in the "x<count>" form that sendGiftClick
        // parses, and the experience preview is recomputed for the new count.
        selectCountAdapter.setOnItemClickListener { _, _, position ->
            if (!ForceUtils.isIndexNotOutOfBounds(position, optionCountList)) return@setOnItemClickListener
            //选中数量 替换 且 隐藏数量列表
            currentSelectCount = optionCountList[position].countValue
            requireView().findViewById<TextView>(R.id.sendCountLabel)?.text = "x$currentSelectCount"
            requireView().findViewById<RecyclerView>(R.id.selectCountListView)?.visibility = View.GONE
            val propsValue = selectedGift!!.realRunwayBeans * currentSelectCount
            //刷新经验预览
            refreshProcessDataPreview(selectedGift?.userExp ?: 0, currentSelectCount)
        }

        // The count selector stays disabled until selectedCurrentGift finds a gift with a count
        // list.
        changeCountViewToDisable()

        tmpShouldFee = 0
        doLoadGiftData()
    }

    private fun initListener() {
        //点击头像进入主页
        requireView().findViewById<ImageView>(R.id.sdv_header).onClickNew {
            viewModel.chatUserInfo?.targetUserObj?.let {
                AppHelper.openTouch("OtherHomePage", it.userId.toString(), activity)
                dismiss()
            }
        }
        //点击主页
        requireView().findViewById<TextView>(R.id.tv_home_pager).onClickNew {
            // Reuses the header avatar's click so both entry points behave the same.
            requireView().findViewById<ImageView>(R.id.sdv_header).performClick()
        }
        //点击私聊
        requireView().findViewById<TextView>(R.id.tv_private).onClickNew {
            viewModel.chatUserInfo?.targetUserObj?.let {
                PrivateConversationActivity.newInstance(requireActivity(), it.userId, it.nickname)
                dismiss()
            }
        }

        //空白区域吸收点击
        requireView().findViewById<LinearLayout>(R.id.con_user_info).onClickNew {

        }

        //包裹
        requireView().findViewById<GiftTitleView>(R.id.gtv_package).onClickNew {

            // Returns when the bag tab is already selected, so repeated taps do not refetch.
            // Otherwise it requests fresh bag data, clears bagChange so refreshPackage works
            // again, and bolds the tab. It then moves the indicator to the bag tab and swaps which
            // pager and dot row are visible.
            if(requireView().findViewById<GiftTitleView>(R.id.gtv_package).isSelected){
                return@onClickNew
            }
            viewModel.chatUserInfo?.targetUserObj?.userId?.let {
                //先刷新背包
                viewModel.getBagData(it)
            }
            goodsCfgData?.bagChange = false
            selPackage(true)
            tabList.forEachIndexed { indexTab, tabItemInfo ->
                if (tabItemInfo.typeCode == BAG_TYPE_CODE) {
                    requireView().findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(indexTab)
                }
            }
            requireView().findViewById<ViewPager>(R.id.giftViewPager).inVisible()
            // Passing false always hides the gift dots. The bag dots appear only when the bag has
            // at least two pages, through showDotter's child-count check.
            showDotter(requireView().findViewById(R.id.dotter),false)
            requireView().findViewById<ViewPager>(R.id.bagViewPager).show()
            showDotter(requireView().findViewById(R.id.dotter_bag),true)
        }

        requireView().findViewById<TextView>(R.id.tv_privilege).onClickNew {

        }

        //送给谁触发面板
        requireView().findViewById<LinearLayout>(R.id.ll_chose_user).onClickNew {

        }

        // 添加礼物点击
        requireView().findViewById<LinearLayout>(R.id.sendCountLayout)?.onTouch {_,event ->
            if (MotionEvent.ACTION_DOWN == event.action
                && selectedGift != null
            ) {
                doCountListLoadData()
                return@onTouch true
            }
            return@onTouch false
        }
        //透明区域
        requireView().findViewById<View>(R.id.view_top)?.onTouch {_,event ->
            if (MotionEvent.ACTION_DOWN == event.action) {
                dismiss()
                return@onTouch true
            }
            return@onTouch false
        }

        // Any tap on the panel container collapses an open count list.
        requireView().findViewById<EventConstraintLayout>(R.id.send_gift_container)?.setOnClickListener {
            hideCountListView()
        }

        // 余额点击 打开快速充值
        requireView().findViewById<LinearLayout>(R.id.balance_layout)?.onClickNew {
            val activity =CommonInit.getInstance().currentActivity  as? AppCompatActivity
            val bundle = Bundle()
            goodsCfgData?.let { bundle.putLong("Missing_Amount", it.beans) }
            val  dialog = ARouter.getInstance()
                .build("/core/fragment/RechargeFastDialogFragment")
                .with(bundle).navigation() as? DialogFragment
            dialog?.show(activity!!.supportFragmentManager, "RechargeFastDialogFragment")
        }
        //点击萌豆
        requireView().findViewById<ImageView>(R.id.mengdou_icon).onClickNew {

        }

        requireView().findViewById<TextView>(R.id.sendActionBtn)?.setOnClickListener (sendGiftClick)
        requireView().findViewById<ContinuousGiftsButton>(R.id.liansong)?.setOnClickListener (sendGiftClick)
        // When the liansong countdown animation ends, the button is hidden and the normal send
        // button returns.
        requireView().findViewById<ContinuousGiftsButton>(R.id.liansong).setListener(object :
            CircleBarView.OnAnimationListener {
            override fun changeProgress(interpolatedTime: Float) {

            }
            override fun onFinish() {
                //恢复送出状态 直接隐藏连送
                logger.info("连送按钮播完隐藏")
                hideLiansong()
            }
        })

        // Works only when the selected gift has tips. It raises resetGiftDialog on the shared view
        // model before opening the tip's touch target.
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_tips_btn).onClickNew {
            selectedGift?.tips?.run {
                mSendGiftTransformViewModel.resetGiftDialog.value = true
                AppHelper.openTouch(touchType, touchValue, requireActivity())
            }
        }

        // 背包流水点击查看
        requireView().findViewById<ImageView>(R.id.iv_gift_bag).onClickNew {

        }
    }

    //刷新背包
    private fun refreshPackage() {
        // Skipped while bagChange is true. In that state the bag tab shows a dot and the data is
        // fetched when the tab is opened instead.
        if (goodsCfgData?.bagChange == true) {
            return
        }
        // Also skipped when no bag has been loaded yet, so only a bag that has already been shown
        // is refreshed here.
        if (mBagData.isNotEmpty()) {
            viewModel.chatUserInfo?.targetUserObj?.userId?.let {
                viewModel.getBagData(it)
            }
        }
    }

    private fun showGiftExplain(view: View) {

        val lastClickShowExplainBean = mEggSettingViewModel.mCurrentGiftLastClickShowExplainBean?.value
        // Acts as a toggle per gift. A second call for the same gift while it is marked shown
        // flips the mark to false and returns. Any other call records the selected gift id, marks
        // it shown and stores the bean back into the LiveData.
        if (lastClickShowExplainBean != null && lastClickShowExplainBean.chatGiftId == selectedGift?.chatGiftId && lastClickShowExplainBean.showed) {
            lastClickShowExplainBean.showed = false
            return
        }
        val currentClickShowExplainBean = lastClickShowExplainBean ?: LastShowGiftStateBean()
        currentClickShowExplainBean.chatGiftId = selectedGift?.chatGiftId?:0
        currentClickShowExplainBean.showed = true
        mEggSettingViewModel.mCurrentGiftLastClickShowExplainBean?.value = currentClickShowExplainBean

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val locationX = location[0]
        val locationY = location[1]//获得当前控件的坐标
        view.width
        view.height

    }

    /**
     * Shows the row only when it has two or more dots and showGone is true. One page, or showGone
     * false, hides it.
     */
    fun showDotter(view: ViewGroup,showGone: Boolean){
        if(view.childCount >=2 && showGone) view.show() else view.hide()
    }
    private fun initViewModel() {
        // The fragment itself is the lifecycle owner for these observers. onDestroy sets data to
        // null, which is skipped here; any config rebuilds the gift pages and then the banner.
        viewModel.data.observe(
           this
        ) {
            if (it == null) {
                return@observe
            }
            refreshGiftView(it)
            loadAd(it.adList)
        }

        viewModel.bagData.observe(this
        ) {
            // The changeMark scan runs before the null check. It only raises bagNeedRefresh, and
            // refreshBag later prunes the list and clears the marks.
            it?.forEach {
                if (it.changeMark) {
                    bagNeedRefresh = true
                }
            }

            if (it == null) {
                return@observe
            }
            showBagData(it.toMutableList())
        }

        viewModel.bagChangeState.observe(this
        ) {
            // When the bag tab is not selected, a dot is shown and bagChange is set, which makes
            // refreshPackage skip until the tab is opened. The raw value is forwarded to
            // bagChangeTag in every case.
            if (it == true && requireView().findViewById<GiftTitleView>(R.id.gtv_package)?.isSelected != true) {
                requireView().findViewById<GiftTitleView>(R.id.gtv_package)?.showDot(true)
                goodsCfgData?.bagChange = true
            }
            mSendGiftTransformViewModel.bagChangeTag.value = it
        }

        viewModel.confirmSealGift.observe(this
        ) {
            // Sends the confirmed seal gift with the stored seal count, then resets the count to
            // 1. Clearing the LiveData afterwards stops it being delivered again to a later
            // observer and sending twice.
            if (it != null) {
                realSendGift(it, viewModel.sealCount, true)
                viewModel.sealCount = 1
                viewModel.confirmSealGift.value = null
            }
        }

        viewModel.sendGiftSuccess.observe(this
        ) {
            if (it != null) {

                // A gift sent from the bag makes the bag refetch at once. Any other bag change
                // only raises bagChangeState, which defers the refetch as described above.
                if (it.bagChange) {
                    if (it.form?.fromBag == "True") {
                        val userId = viewModel.chatUserInfo?.targetUserObj?.userId
                        userId?.run {
                            viewModel.getBagData(userId)
                        }
                    } else {
                        viewModel.bagChangeState.value = true
                    }
                }
                // 礼物有特效时交给动画播放
                if (it.specialParams.webpUrl.isNotEmpty())  {
                    mSendGiftTransformViewModel.animationGiftResult.run {
                        value = it.specialParams
                    }
                }
                val form = it.form ?: return@observe
                // Balance, bag count and experience are updated first. Then exactly one of three
                // branches ends the request: a blind box prize, a feedback list, or a plain send.
                // The first two call resetData after a 500 ms timer; the plain branch calls it
                // immediately.
                sendGiftSuccess(it, form)
                // 盲盒奖励
                if (it.prizeBeans > 0 && it.prizeList.isNotEmpty()) {
                    // A prize refreshes the bag counts from bagCntMap only when the server did not
                    // report a bag change. When it did report one, the bag is refetched above.
                    showResult(it as EggHitSumResult)
                    if (!it.bagChange) {
                        refreshNewGiftCount(it)
                    }

                }
                //更新礼物栏
                else if (it.feedbackList?.isNotEmpty() == true) {
                    it.feedbackList?.let {feedbackList ->
                        if (feedbackList.isNotEmpty()) {
                            refreshNewGiftCount(it)
                            showBoxReward(it)
                        }
                    }
                }else{
                    resetData()
                }
            }
        }
        viewModel.sendGiftError.observe(this
        ) {
            // resetData runs before the type check, so the send button is unlocked for every
            // error, not only ResponseError.
            resetData()
            if (it != null) {
                sendGiftError(it)
            } else {
                return@observe
            }
        }
        viewModel.familyId.observe(this
        ) { familyId = it ?: 0L }

        mEggSettingViewModel.updateTipsData.observe(this
        ) {
            if (it != null) {
                // Collects the updated gift ids, then walks every group. Each id is removed as it
                // is found, and the walk stops once all are found. Only when the selected gift is
                // among them is it selected again, which redraws its tips. For example, updates
                // for ids 5 and 9 with 9 selected reselect gift 9 once. The LiveData is then
                // cleared.
                val chatGiftIdList = ArrayList<Int>()
                val giftTipsMap: MutableMap<Int, String> = mutableMapOf()
                it.forEach { updateData ->
                    chatGiftIdList.add(updateData.giftId)
                    giftTipsMap[updateData.giftId] = updateData.tips
                }
                val giftGroupList = goodsCfgData?.giftGroupList
                if (giftGroupList != null) {
                    loop@ for ( groupInfo in giftGroupList) {
                        for (giftInfo in groupInfo.giftList) {
                            val chatGiftId = giftInfo.chatGiftId
                            if (chatGiftIdList.contains(chatGiftId)) {
                                chatGiftIdList.remove(chatGiftId)
                                // 是否为当前展示的礼物
                                val forceShow = chatGiftId == selectedGift?.chatGiftId
                                if (forceShow) {
                                    showSelectGiftWithId(chatGiftId)
                                }
                            }
                            if (chatGiftIdList.isEmpty()) {
                                break@loop
                            }
                        }
                    }
                }

                mEggSettingViewModel.updateTipsData.value = null
            }
        }
        viewModel.balance.observe(this
        ) {
            logger.info("Player balance = $it")
            if (it == null) {
                return@observe
            }
            // Updates the balance label and the cached beans in goodsCfgData.
            setBalanceLabelValue(it)
        }

        viewModel.lianSongTime.observe(this
        ) {

            if(it != null){
                // Forwards the countdown progress to the liansong button. A value of exactly 1f
                // means the countdown has ended, and the button is hidden.
                requireView().findViewById<ContinuousGiftsButton>(R.id.liansong).postInvalidate(it)
                if(it == 1f){
                    hideLiansong()
                }
            }


        }
        // 关注用户
        viewModel.userExtraData.observe(this) {
            if (it != null) {
                // Stored as chatUserInfo, which sendGiftClick and realSendGift read for the
                // receiver id. Without a positive user id, the choose-attention prompt replaces
                // the avatar and name.
                viewModel.chatUserInfo = it
                val  userInfo =  it.targetUserObj
                if((userInfo?.userId ?: 0L) <= 0){
                    requireView().findViewById<TextView>(R.id.tv_choose_attention).show()
                    requireView().findViewById<ImageView>(R.id.sdv_header_user).hide()
                    requireView().findViewById<TextView>(R.id.tv_nickname_send_gift).hide()
                }else{
                    if(userInfo == null) return@observe
                    requireView().findViewById<TextView>(R.id.tv_choose_attention).hide()
                    requireView().findViewById<ImageView>(R.id.sdv_header_user).show()
                    requireView().findViewById<TextView>(R.id.tv_nickname_send_gift).show()
                    GlideUtil.load(requireActivity(),userInfo.headPic,requireView().findViewById<ImageView>(R.id.sdv_header_user))
                    var  shortName = userInfo.nickname
                    // Names longer than three characters are cut to their first two plus "...".
                    // "ABCDE" becomes "AB...", while "ABC" is shown whole.
                    if (shortName.length > 3) {
                        shortName = shortName.substring(0, 2)
                        requireView().findViewById<TextView>(R.id.tv_nickname_send_gift).text = "$shortName..."
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_nickname_send_gift).text = shortName
                    }
                }
            }
        }
        // 刷新包裹
        mSendGiftTransformViewModel.refreshBag.observe(this) {
            // One-shot request: after the refresh the LiveData is nulled so the request does not
            // fire again.
            if (it != null) {
                refreshPackage()
                mSendGiftTransformViewModel.refreshBag.value = null
            }
        }
        // 打开对应索引礼物
        viewModel.openGiftViewWithSelect.observe(this) {
            // Only positive gift ids are selected. refreshGiftView also reads this value as the
            // default selection after a reload.
            if ((it ?: 0) > 0) {
                showSelectGiftWithId(it!!)
            }
        }
        mVoiceChatViewModel.currentVoiceState.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                // Only the "CALL_CLOSE" state triggers a bag refresh, and it follows
                // refreshPackage's skip rules.
                if (t != null && t == "CALL_CLOSE") {
                    refreshPackage()
                }
            }
        })

        mFamilyVoiceRoomViewModel.kickMicResult.run {
            observe(this@SendGiftFragment) {
                // Reacts only to a successful result marked new: it shows a toast and closes the
                // dialog.
                if (it.isSuccess && it.isNew) {
                    it.requireT()
                    ToastUtils.show("操作成功")
                    dismiss()
                }
            }
        }
    }

    /**
     * Re-anchors the top of view_bg to con_user_info when a friend is shown, so the background
     * also covers the header. Otherwise it anchors to rootView. The choose-user row is hidden in
     * both cases.
     */
    private fun showUserInfoView(friendUser: ChatUser?) {
        val layoutParams =  requireView().findViewById<View>(R.id.view_bg).layoutParams as? ConstraintLayout.LayoutParams
        if (friendUser != null) {
            layoutParams?.topToTop = R.id.con_user_info
            requireView().findViewById<FrameLayout>(R.id.fl_header_panel).show()
            requireView().findViewById<LinearLayout>(R.id.con_user_info).show()
        } else {
            layoutParams?.topToTop = R.id.rootView
            requireView().findViewById<FrameLayout>(R.id.fl_header_panel).hide()
            requireView().findViewById<LinearLayout>(R.id.con_user_info).hide()
        }
        requireView().findViewById<View>(R.id.view_bg).layoutParams = layoutParams
        requireView().findViewById<LinearLayout>(R.id.ll_chose_user).hide()
    }

    //顶部标题菜单
    private fun initMagicIndicator(list: ArrayList<TabItemInfo>) {
        // With adjust mode off, the tab row scrolls instead of squeezing all tabs into the width.
        // The adapter gets the same tabList that the fragment keeps mutating.
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.setAdjustMode(false)
        val adapter = SendGiftFragmentIndicatorAdapter(list,this)
        commonNavigator.adapter = adapter
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
    }

    fun getCurrentOrientation(): Int {
        return currentOrientation
    }

    fun setCurrentOrientation(currentOrientation: Int) {
        this.currentOrientation = currentOrientation
    }

    private  var currentOrientation = -1//当前屏幕方向
    /**
     * Marks the bag tab title selected, which other code reads through isSelected to tell whether
     * the bag is open. It also switches the title between bold and normal text.
     */
    fun selPackage(sel: Boolean) {
        if (sel) {
            //有包裹的情况
            requireView().findViewById<GiftTitleView>(R.id.gtv_package).isSelected = true
            requireView().findViewById<GiftTitleView>(R.id.gtv_package).setTextType(
                Typeface.defaultFromStyle(
                    Typeface.BOLD
                )
            )
        } else {
            requireView().findViewById<GiftTitleView>(R.id.gtv_package).isSelected = false
            requireView().findViewById<GiftTitleView>(R.id.gtv_package).setTextType(
                Typeface.defaultFromStyle(
                    Typeface.NORMAL
                )
            )
        }
    }

    /**
     * Returns the first page of the matching group, or 0 when nothing matches or typeCode is null.
     * With pages [A, A, B], type B gives 2.
     */
    fun getCurrentTabPosition(typeCode: String?): Int {
        val list =viewPagerAdapter.data
        for (index in list.indices) {
            if (list[index].typeCode == typeCode) {
                return index
            }
        }
        return 0
    }

    /**
     * Returns the first page whose list contains the gift, or 0 when none does. Placeholder cells
     * carry id -100.
     */
    private fun getCurrentPositionWithGiftId(chatGiftId: Int): Int {
        val list = viewPagerAdapter.data
        for (index in list.indices) {
            val filterList = list[index].giftList.filter { it.chatGiftId == chatGiftId }
            if(filterList.size > 0){
                return  index
            }
        }
        return 0
    }

    private fun showSelectGiftWithId(chatGiftId: Int) {
        if (viewPagerAdapter.data.isEmpty()) {
            return
        }
        // ViewPager sends no page-selected callback when currentItem does not change. When the
        // target is page 0, the tab and dots are therefore updated here directly.
        currentPagePosition = getCurrentPositionWithGiftId(chatGiftId)
        requireView().findViewById<ViewPager>(R.id.giftViewPager).currentItem = currentPagePosition
        if (currentPagePosition == 0) {
            changeTabAndDotsCount(currentPagePosition)
        }

        // Visits every page and sets currentGiftAdapter to each page's adapter on the way. At the
        // first match it selects the gift and notifies the current and previous page adapters,
        // records lastPagerAdapter and returns. With no match the selection stays as it was.
        // getChildAt(giftIndex) relies on the grid's children being in the same order as the data.
        val list = viewPagerAdapter.data
        for (index in list.indices) {
            val groupInfo = list[index]
            val viewAt = viewPagerAdapter.getViewAt(index)
            currentGiftAdapter = viewAt?.adapter as? GiftAdapter
            for (giftIndex in groupInfo.giftList.indices) {
                if (chatGiftId == groupInfo.giftList[giftIndex].chatGiftId) {
                    setSelectGiftFunction(groupInfo.giftList[giftIndex])
                    selectedCurrentGift(true, viewAt?.getChildAt(giftIndex))
                    currentGiftAdapter?.notifyDataSetChanged()
                    if (lastPagerAdapter != null && lastPagerAdapter != currentGiftAdapter) {
                        lastPagerAdapter?.notifyDataSetChanged()
                    }
                    lastPagerAdapter = currentGiftAdapter
                    logger.info("选中相应礼物item=$chatGiftId 跳出循环")
                    return
                }
            }
        }
    }

    private fun showUserInfo(userInfo: ChatUser) {

        requireView().findViewById<TextView>(R.id.tv_nickname).text = userInfo.nickname
        GlideUtil.loadCircular(requireActivity(), userInfo.headPic, requireView().findViewById<ImageView>(R.id.sdv_header))

        // The photo frame is shown only for a non-empty headFrame URL.
        if ((userInfo.headFrame?.length ?: 0) > 0) {
            requireView().findViewById<SimpleDraweeView>(R.id.header_photo_frame).show()
            requireView().findViewById<SimpleDraweeView>(R.id.header_photo_frame).loadImage(
                userInfo.headFrame,
                80f,
                80f
            )
        } else {
            requireView().findViewById<SimpleDraweeView>(R.id.header_photo_frame).inVisible()
        }

        requireView().findViewById<SexAndAgeView>(R.id.tv_sex_and_age_view)
            .setData(SexAndAgeBean(userInfo.age, userInfo.sex))


        requireView().findViewById<ImageView>(R.id.iv_real_name).imageResource = if(userInfo.realName) R.mipmap.icon_real_name else R.mipmap.icon_real_name_grey
        requireView().findViewById<ImageView>(R.id.iv_real_people).imageResource = if(userInfo.realPerson) R.mipmap.icon_real_people else R.mipmap.icon_real_people_grey
        // The VIP badge is visible only when vipType is non-empty, and ImageHelper picks its
        // image.
        requireView().findViewById<ImageView>(R.id.iv_vip).visibility = if(userInfo.vipType.length > 0)  View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.iv_vip).imageResource = ImageHelper.getVipTypeImg(userInfo.vipType)
        // The level picture depends on sex. Exactly "Male" shows userLevelPic; any other value
        // shows charmLevelPic.
        if (userInfo.sex == "Male") {
            requireView().findViewById<SimpleDraweeView>(R.id.iv_user_level).loadImageNoResize(userInfo.userLevelPic)
        } else {
            requireView().findViewById<SimpleDraweeView>(R.id.iv_user_level).loadImageNoResize(userInfo.charmLevelPic)
        }
    }

    private fun doLoadGiftData() {
        // Clears the selection before the request so no stale gift can be sent while loading. The
        // loading text stays until refreshGiftView hides it.
        setSelectGiftFunction(null)
        requireView().findViewById<TextView>(R.id.loadingText).visibility = View.VISIBLE
        viewModel.doLoadGiftData(sourceType)
    }

    private fun refreshGiftView(giftDataDto: GiftDataDto) {
        // When key views cannot be found, the lifecycle state and view lookups are reported and
        // the rebuild is abandoned.
        if(requireView().findViewById<ImageView>(R.id.balanceLabel) == null || requireView().findViewById<TextView>(R.id.loadingText) == null){
            // 不该出现的错误 用于调查
            reportCrash("SendGiftFragment当前的生命周期" + lifecycle.currentState + " 此时根view:" + requireView() + " :" + requireView().findViewById<ImageView>(R.id.balanceLabel) + "----" + requireView().findViewById<TextView>(R.id.loadingText) + "--" + requireView().findViewById<LinearLayout>(R.id.dotter))
            return
        }

        //记录蛋机制状态
        mEggSettingViewModel.eggLuckyState?.value = giftDataDto.luckyHitEgg
        mEggSettingViewModel.anonymousState?.value = giftDataDto.anonymousHitEgg
        mEggSettingViewModel.discountStatus?.value = giftDataDto.discountFirst
        //重置显示
        viewPagerAdapter.clear()
        requireView().findViewById<LinearLayout>(R.id.dotter).removeAllViews()
        requireView().findViewById<ViewPager>(R.id.giftViewPager)?.removeAllViews()
        tabList.clear() //标题列表置空
        goodsCfgData = giftDataDto
        //每次刷新直接刷进度条
        if(goodsCfgData?.needExp == 0L && goodsCfgData?.userExp == 0L && goodsCfgData?.userLevel == 0){
            logger.info("没有进度相关的消息 不显示")
            requireView().findViewById<ConstraintLayout>(R.id.progress_layout).hide()
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.progress_layout).show()
            val lackvalue = giftDataDto.needExp - giftDataDto.userExp
            //总经验进度条 逻辑处理
            var percent = 0
            if (giftDataDto.needExp != 0L) {
                // With userExp 300 and needExp 1000, the bar shows 30 and the label reports 700
                // still missing for the next level. A zero needExp leaves the bar at 0.
                percent = (giftDataDto.userExp * 100 / giftDataDto.needExp).toInt()
            }
            requireView().findViewById<TwoValueProgressView>(R.id.user_progress).setProcess(percent)
            requireView().findViewById<TextView>(R.id.iv_express_lack).text =
                "距离" + (giftDataDto.userLevel + 1) + "级还差" + StringHelper.formatUserScore(
                    lackvalue
                ) + "金币"
            requireView().findViewById<TextView>(R.id.tv_current_level).text = "LV."+ giftDataDto.userLevel
            requireView().findViewById<TextView>(R.id.tv_next_level).text = "LV."+ (giftDataDto.userLevel+1)
            //获取真正的高度 在post里面执行 获取了之后记录下来，用于发送事件。
            requireView().findViewById<EventConstraintLayout>(R.id.send_gift_container).post {
                val sendContainerH = if(requireView().findViewById<LinearLayout>(R.id.con_user_info).isVisible()){//有用户信息
                    (requireView()
                        .findViewById<ConstraintLayout>(R.id.rootView)
                        ?.height ?: 0) +
                            requireView().findViewById<LinearLayout>(R.id.con_user_info).height +
                            dp2px(25f)
                }else{
                    (requireView()
                        .findViewById<ConstraintLayout>(R.id.rootView)
                        ?.height ?: 0) +
                            dp2px(25f)
                }
                logger.info("rootHeight=$sendContainerH")
                mSendGiftTransformViewModel.sendGiftHigh.value = sendContainerH
            }
        }

        hideLoadingView()

        //显示金币数量
        requireView().findViewById<TextView>(R.id.tv_jinbi_num)?.text = goodsCfgData?.beans?.toString() ?:  "null"
        runwayCurrentValue = giftDataDto.runwayMaxBeans

        // Each group adds one tab and is sliced into pages of pageLimit gifts, and each page
        // becomes its own GroupInfo with the group's typeCode and name. A group of 19 gifts gives
        // pages of 8, 8 and 3.
        val list : MutableList<GroupInfo> = ArrayList()
        giftDataDto.giftGroupList?.let { groupInfoArr ->
            for (groupInfo in groupInfoArr) {
                tabList.add(TabItemInfo(groupInfo.typeCode, groupInfo.typeName, groupInfo.version))
                val sliceBySubLengthNew =  groupInfo.giftList.sliceBySubLengthNew(pageLimit)
                for (listNew in sliceBySubLengthNew) {
                    val pageInfo = GroupInfo(
                        listNew as MutableList<LiveGiftDto>,
                        groupInfo.typeCode,
                        groupInfo.typeName
                    )
                    list.add(pageInfo)
                }
            }
        }

        requireView().findViewById<GiftTitleView>(R.id.gtv_package).show()
        // The bag tab always goes last, after every gift group.
        tabList.add(TabItemInfo(BAG_TYPE_CODE, "背包"))

        // Short pages are filled with placeholder gifts whose chatGiftId is -100, so every grid
        // has eight cells. A page of 3 gets 5 placeholders, and the grid click ignores them.
        for (groupInfo in list) {
            if (groupInfo.giftList.size < pageLimit) {
                val remainingGiftQty = pageLimit - groupInfo.giftList.size
                for (i in 1..remainingGiftQty) {
                    val giftForm = LiveGiftDto()
                    giftForm.chatGiftId = -100
                    groupInfo.giftList.add(giftForm)
                }
            }
        }
        initMagicIndicator(tabList)


        //小点点的布局参数
        val dotImgParams = LinearLayout.LayoutParams(
            dp2px(5),
            dp2px(5)
        )
        dotImgParams.setMargins(
            dp2px(4),
            0,
            dp2px(4),
            0
        )
        list.forEachIndexed { index,groupInfo ->
            viewPagerAdapter.addItem(groupInfo)
            requireView().findViewById<LinearLayout>(R.id.dotter).addView(getDotImg(index),dotImgParams)
        }
        viewPagerAdapter.notifyDataSetChanged()
        // Setting the limit to the page count keeps every page created. Code that walks the
        // pager's children, such as levelUp, can then reach all pages.
        requireView().findViewById<ViewPager?>(R.id.giftViewPager)?.offscreenPageLimit = list.size

        //列表选中
        currentPagePosition = getCurrentTabPosition(giftDataDto.showTab)
        if (list.isNotEmpty()) {
            requireView().findViewById<ViewPager>(R.id.giftViewPager).currentItem = currentPagePosition

            // 滑动对应位置
            if (currentPagePosition == 0) {
                changeTabAndDotsCount(currentPagePosition)
            }
        }

        //默认选中礼物
        var chatGiftIdItem: Int? = viewModel.openGiftViewWithSelect.value
        if (chatGiftIdItem == null || chatGiftIdItem == 0){
            chatGiftIdItem = goodsCfgData?.giftGroupList?.firstOrNull()?.giftList?.firstOrNull()?.chatGiftId
        }
        chatGiftIdItem?.run {
            showSelectGiftWithId(this)
        }


        // The iv_gift_bag icon shows only when showRechargeBag is "True" and no family id is set.
        if (giftDataDto.showRechargeBag == "True") {
            if(familyId > 0){
                requireView().findViewById<ImageView>(R.id.iv_gift_bag).hide()
            }else{
                requireView().findViewById<ImageView>(R.id.iv_gift_bag).show()
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_gift_bag).hide()
        }

        // The header shows when the config names a friendUser and is filled in from it.
        showUserInfoView(giftDataDto.friendUser)
        giftDataDto.friendUser?.run {
            showUserInfo(this)
        }
    }

    private fun showBagData(bagList: MutableList<LiveGiftDto>) {


        // Keeps the caller's list itself as mBagData, so refreshBag edits the same entries it
        // later republishes.
        mBagData = bagList

        requireView().findViewById<LinearLayout>(R.id.dotter_bag).removeAllViews()
        requireView().findViewById<ViewPager>(R.id.bagViewPager).removeAllViews()

        mBagViewPagerAdapter.clear()

        // Bag dots use WRAP_CONTENT size with 5dp side margins, unlike the fixed 5dp gift dots.
        val dotImgParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dotImgParams.setMargins(
            dp2px(5),
            0,
            dp2px(5),
            0
        )

        val list : MutableList<List<LiveGiftDto>> = ArrayList()
        val sliceBySubLengthNew =  bagList.sliceBySubLengthNew(pageLimit)
        // An empty bag still gets one empty page, so that page can show the empty-bag view set in
        // showViewPagerData.
        if(sliceBySubLengthNew.isNotEmpty()){
            list.addAll(sliceBySubLengthNew)
        }else{
            list.add(ArrayList())
        }
        list.forEachIndexed{ index,listNew ->
            mBagViewPagerAdapter.addItem(listNew as MutableList<LiveGiftDto>)
            requireView().findViewById<LinearLayout>(R.id.dotter_bag).addView(getDotImg(index),dotImgParams)
        }
        mBagViewPagerAdapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(R.id.bagViewPager)?.offscreenPageLimit = mBagViewPagerAdapter.count

        //默认选中0，第一个
        lightPositionDots(0, true)
        // A single bag page hides the dot row.
        if (requireView().findViewById<LinearLayout>(R.id.dotter_bag).childCount <= 1) {
            requireView().findViewById<LinearLayout>(R.id.dotter_bag).hide()
        } else {
            requireView().findViewById<LinearLayout>(R.id.dotter_bag).show()
        }

    }


    private fun refreshProcessDataPreview(userExp: Long, count: Int) {
        goodsCfgData?.run {
            // Inside run, a bare userExp is the parameter, the per-gift experience, while
            // this.userExp is the account's current experience. With account 300, needExp 1000,
            // gift 50, count 4 and ratio 1, the gain is 200, the first bar shows 30 and the second
            // shows 50.
            val tmpUserExp = userExp * count * expRatio

            //总经验进度条 逻辑处理
            var percent = 0
            var currPercent = 0
            if (needExp != 0L) {
                percent = (this.userExp * 100 / needExp).toInt()
                currPercent = ((this.userExp + tmpUserExp) * 100 / needExp).toInt()
            }
            val lackvalue = this.needExp - this.userExp
            requireView().findViewById<TextView>(R.id.iv_express_lack).text =
                "距离" + (userLevel + 1) + "级还差" + StringHelper.formatUserScore(
                    lackvalue
                ) + "金币"
            requireView().findViewById<TextView>(R.id.tv_current_level).text = "LV.$userLevel"
            requireView().findViewById<TextView>(R.id.tv_next_level).text = "LV." + (userLevel+1)
            requireView().findViewById<TwoValueProgressView>(R.id.user_progress).setProcess(percent)
            requireView().findViewById<TwoValueProgressView>(R.id.user_progress).setSecondProcess(
                currPercent)
        }

    }

    private fun hideLoadingView() {
        //隐藏加载提示
        requireView().findViewById<TextView>(R.id.loadingText)?.visibility = View.GONE
    }

    fun refreshBag() {
        // When flagged, every changeMark is cleared and entries with a bag count of 0 or less are
        // removed from mBagData. The list is then pushed back through bagData, and the observer
        // rerenders it without raising the flag again, because the marks are gone.
        if (bagNeedRefresh) {
            val list = mBagData
            val delList: MutableList<LiveGiftDto> = ArrayList()
            for (dto in list) {
                dto.changeMark = false
                if (dto.bagCount <= 0) {
                    delList.add(dto)
                }
            }
            for (dto in delList) {
                list.remove(dto)
            }
            viewModel.bagData?.value = list
            bagNeedRefresh = false
        }
    }

    override fun reCoverView() {
        // Attaches the observers again and clears any in-flight send state.
        initViewModel()
        resetData()
    }


    //加载礼物数量列表的数据
    private fun doCountListLoadData() {
        // Toggles the count list. Options are reloaded only when it opens, from the selected
        // gift's optionCountList.
        if (requireView().findViewById<RecyclerView>(R.id.selectCountListView)?.visibility == View.GONE) {

            selectCountAdapter.setList(optionCountList)
            requireView().findViewById<RecyclerView>(R.id.selectCountListView)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.selectCountListView)?.visibility = View.GONE
        }
    }

    // 无论从选择礼物，还是连送，都可以进行列表的关闭
    fun hideCountListView() {
        if (requireView().findViewById<RecyclerView>(R.id.selectCountListView)?.visibility == View.GONE) {
            return
        }
        requireView().findViewById<RecyclerView>(R.id.selectCountListView)?.visibility = View.GONE
    }

    //标签系统小点点
    private fun getDotImg(position: Int): ImageView{
        // Inflated without a parent, and the id is set to the page index so dots line up with
        // pages.
        val dotImg: ImageView = mLayoutInflater.inflate(R.layout.view_face_group_dot, null)
            .findViewById(R.id.face_dot)
        dotImg.id = position
        return dotImg
    }

    //改变标题和小点点的数量
    fun changeTabAndDotsCount(position: Int) {
        // Looks up the group of the page and moves the indicator to that group's tab. The last tab
        // with a matching typeCode wins.
        val groupInfo = viewPagerAdapter.getItemAt(position) as GroupInfo
        var tabIndex = 0
        tabList.forEachIndexed { index, tabItemInfo ->
            if (tabItemInfo.typeCode == groupInfo.typeCode) {
                tabIndex = index
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(tabIndex)
        var tabCount = 0
        val list =viewPagerAdapter.data


        // Only the dots of pages in the same group stay visible, and the current one is lit. With
        // pages [A, A, B], position 1 shows dots 0 and 1 and lights dot 1. Position 2 is the only
        // B page, so every dot is hidden.
        for (index in list.indices) {
            if (groupInfo.typeCode == list[index].typeCode) {
                tabCount++
                requireView().findViewById<LinearLayout>(R.id.dotter).getChildAt(index)?.show()
            } else {
                requireView().findViewById<LinearLayout>(R.id.dotter).getChildAt(index)?.hide()
            }
        }
        lightPositionDots(position)
        if (tabCount <= 1) {
            requireView().findViewById<LinearLayout>(R.id.dotter).forEachChild {
                it.hide()
            }

        }
    }

    fun lightPositionDots(position: Int, bag: Boolean = false) {
        val mLinearLayout = requireView().findViewById<LinearLayout>(
            if (bag) {
                R.id.dotter_bag
            } else{
                R.id.dotter
            }
        )
        val count = mLinearLayout.childCount
        if (count == 0) {
            return
        }
        // Exactly one dot, the one at position, ends up selected. A position outside the row
        // clears them all.
        for (index in 0 until count) {
            mLinearLayout?.getChildAt(index)?.run {
                isSelected = index == position
            }
        }
    }

    private fun changeCountViewToEnable() {
        requireView().findViewById<LinearLayout>(R.id.sendCountLayout)?.isEnabled = true
    }

    private fun changeCountViewToDisable() {
        requireView().findViewById<LinearLayout>(R.id.sendCountLayout)?.isEnabled = false
    }

    private fun setBalanceLabelValue(it: Long) {
        requireView().findViewById<TextView>(R.id.tv_jinbi_num)?.text = it.toString()
        // Keeps goodsCfgData.beans in step with the label, since the recharge dialog reads that
        // value.
        goodsCfgData?.beans = it
    }


    //设置当前选中礼物的数量
    fun selectedCurrentGift(isByUser: Boolean = true, currentItemView: View?) {
        hideCountListView()
        // Does nothing when the selected gift has no count list, leaving the old count in place.
        // Otherwise the default count is the last option, so options 1, 10, 66 preselect x66; an
        // empty list falls back to x1. It then enables the count selector.
        selectedGift?.countItemList?.let { countItemList ->
            optionCountList = countItemList
            if (countItemList.size - 1 >= 0) {
                currentSelectCount = optionCountList[countItemList.size - 1].countValue

                requireView().findViewById<TextView>(R.id.sendCountLabel)!!.text = "x$currentSelectCount"
            } else {
                currentSelectCount = 1

                requireView().findViewById<TextView>(R.id.sendCountLabel)!!.text = "x1"
            }

            if (isByUser) {
                refreshProcessDataPreview(selectedGift?.userExp ?: 0, currentSelectCount)
            }
            changeCountViewToEnable()
        }
    }

    private fun setSelectGiftFunction(dto: LiveGiftDto?) {
        // The selection is written to three places that must agree: this field, the static
        // GiftAdapter.selectedGift read by every page, and mSelectGiftData on the egg view model.
        selectedGift = dto //通过适配器全局更新
        requireView().findViewById<LinearLayout>(R.id.sendCountLayout).show()
        GiftAdapter.selectedGift = dto

        mEggSettingViewModel.mSelectGiftData?.value = dto


        val tips = dto?.tips?.text ?: ""
        val tipsIcon = dto?.tips?.icon
        // The tips row shows only for non-empty text. The icon button also needs a non-empty icon
        // URL, and a null gift hides the row.
        if (tips.isNotEmpty()) {
            requireView().findViewById<View>(R.id.tips_holder)?.show()
            requireView().findViewById<TextView>(R.id.tv_tips)?.show()
            requireView().findViewById<TextView>(R.id.tv_tips)?.text = tips
            if(tipsIcon == null|| tipsIcon.isEmpty()){
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_tips_btn)?.hide()
            }else{
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_tips_btn)?.show()
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_tips_btn)?.loadImageNoResize(tipsIcon)
            }
        } else {
            requireView().findViewById<View>(R.id.tips_holder)?.hide()
            requireView().findViewById<TextView>(R.id.tv_tips)?.hide()
        }
    }

    //升级处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun levelUp(data: UserUpLevelBean) {
        // Called on the main thread for a level-up event. Every grid on the gift pager that has a
        // locked gift at or below the new level unlocks it. Each grid that changed is added once
        // and then notified. With newLevel 10, a gift locked at unlockLevel 10 is unlocked, one
        // locked at 11 is not. The stream is disposed on ON_DESTROY.
        Observable.just(data.newLevel).flatMap {
            val viewList = ArrayList<GiftAdapter>()
            for (index in 0 until requireView().findViewById<ViewPager>(R.id.giftViewPager).childCount) {
                val view = requireView().findViewById<ViewPager>(R.id.giftViewPager).getChildAt(index) as? RecyclerView
                val adapter = view?.adapter as? GiftAdapter
                val giftList = adapter?.data
                val needNotifyData = adapter != null && giftList != null && if (giftList.isNotEmpty()) {
                    var hasUpdate = false
                    for (dto in giftList) {
                        if (dto.locked == "True" && data.newLevel >= dto.unlockLevel) {
                            dto.locked = "False"
                            hasUpdate = true
                        }
                    }
                    hasUpdate
                } else {
                    false
                }
                if (needNotifyData && adapter != null) {
                    viewList.add(adapter)
                }
            }
            Observable.fromIterable(viewList)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe { adapter ->
                adapter.notifyDataSetChanged()
            }
    }

    fun showViewPagerData(view: RecyclerView, giftList: List<LiveGiftDto>, bag: Boolean = false) {

        var adapter = view.adapter as? GiftAdapter
        // Uses 8 columns in landscape and 4 in portrait. The spacing decoration is added only when
        // none exists, so binding the same RecyclerView again does not stack spacing.
        val orientation: Int? = context?.resources?.configuration?.orientation
        if (orientation != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.layoutManager = GridLayoutManager(context,8)
        } else {
            view.layoutManager = GridLayoutManager(context, 4)
        }

        if (view.itemDecorationCount == 0) {
            view.addItemDecoration( GridLayoutSpaceItemDecoration2(dp2px(1f)))
        }
        // An existing GiftAdapter is reused, and its click listener is replaced on every call.
        if (adapter == null) {
            GiftAdapter().also { adapter = it }
            view.adapter = adapter
        }
        adapter?.setOnItemClickListener { adapterNew, itemView, position ->
            try {
                hideCountListView()
                val dto = adapter?.data?.get(position)?: return@setOnItemClickListener

                // Placeholder cells, with id -100, do nothing.
                if (dto.chatGiftId  == -100) {
                    hideCountListView()
                    return@setOnItemClickListener
                }
                // 点击的是否为当前选中的礼物
                if (selectedGift != null && dto.chatGiftId == selectedGift!!.chatGiftId
                    && dto.bag == selectedGift!!.bag && dto.prodType == selectedGift!!.prodType) {
                    //点击的就是当前选中的礼物
                    requireView().findViewById<TextView?>(R.id.tv_tips)?.hide()
                    return@setOnItemClickListener
                }else{
                    // 隐藏连送按钮
                    hideLiansong()
                }
                // Selection changes only when the id or the bag flag differs. The new page and the
                // previous page's adapter are both redrawn, and this page's adapter becomes
                // lastPagerAdapter.
                if (selectedGift == null || selectedGift?.chatGiftId != dto.chatGiftId
                    || selectedGift!!.bag != dto.bag) {
                    setSelectGiftFunction(dto)
                    selectedCurrentGift(true, itemView)
                    adapterNew.notifyDataSetChanged()
                    if (lastPagerAdapter != null && lastPagerAdapter != adapterNew) {
                        lastPagerAdapter?.notifyDataSetChanged()
                    }
                    lastPagerAdapter = adapter
                    return@setOnItemClickListener
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (bag) {
            // Only bag pages get the empty view, sized to the full screen width.
            LayoutInflater.from(context).inflate(R.layout.empty_gift_bag, null)
                .also {
                    it.layoutParams= ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(),ViewGroup.LayoutParams.MATCH_PARENT)
                    adapter?.setEmptyView(it)
                }
        }
        adapter?.setList(giftList)
    }

    //banner 处理
    private fun loadAd(adList: List<AdInfoBean>?) {
        // A null list hides the banner. An empty list stops autoplay and scrolling, clears the
        // data and hides the banner, but only if it is visible. A non-empty list autoplays only
        // with more than one ad and uses a 10dp page margin.
        if (adList != null) {
            if (adList.isEmpty()) {
                if (requireView().findViewById<BGABanner>(R.id.iv_vip_tx).isVisible()) {
                    requireView().findViewById<BGABanner>(R.id.iv_vip_tx).setAutoPlayAble(false)
                    requireView().findViewById<BGABanner>(R.id.iv_vip_tx).setAllowUserScrollable(false)
                    requireView().findViewById<BGABanner>(R.id.iv_vip_tx).setData(adList, null)

                    requireView().findViewById<BGABanner>(R.id.iv_vip_tx).hide()
                }
                return
            }
            requireView().findViewById<BGABanner>(R.id.iv_vip_tx).show()
            requireView().findViewById<BGABanner>(R.id.iv_vip_tx).setAdapter(bannerAdapter)
            requireView().findViewById<BGABanner>(R.id.iv_vip_tx).setDelegate(bannerItemClick)
            requireView().findViewById<BGABanner>(R.id.iv_vip_tx).setData(adList, null)
            requireView().findViewById<BGABanner>(R.id.iv_vip_tx).setAutoPlayAble(adList.size > 1)
            requireView().findViewById<BGABanner>(R.id.iv_vip_tx).viewPager?.pageMargin = dp2px(10)
            if (adList.size > 1) {
                requireView().findViewById<BGABanner>(R.id.iv_vip_tx).setCurrentItem(0)
            }
        }else{
            requireView().findViewById<BGABanner>(R.id.iv_vip_tx).hide()
        }
    }

    private var mSendCountLayout: LinearLayout? = null
    //发送礼物的方法
    private fun realSendGift(gift: LiveGiftDto, count: Int, fromSeal: Boolean = false) {
        // The form carries fromBag as the strings "True" or "False". A family id of 0 is sent as
        // null, and without a receiver the call returns before any state changes.
        val fromBag = if (gift.bag) "True" else "False"
        val familyId = if(familyId==0L) null else familyId
        val toUserId = viewModel.chatUserInfo?.targetUserObj?.userId?: return
        val form = SendChatGiftForm(
            toUserId,
            gift.chatGiftId,
            count,
            fromBag,
            gift.prodType,
            sourceType,
            familyId
        )
        // For a custom seal gift, the name entered in the view model is used once and then reset
        // to its default label.
        if(gift.sealGift == "True"){
            if(gift.sealCustom == "True"){
                form.sealName = viewModel.customSealName
                viewModel.customSealName = "自定义"
            }
        }
        if (familyId!=null) {
            form.familyId = familyId
        } else {
            form.familyId = null
        }

        // The flags and the "..." label are set before the request goes out, so a second tap is
        // ignored until resetData runs.
        sendPagerAdapter = lastPagerAdapter
        sendRequesting = true
        // 记录当前发送中的礼物
        curGiftIsSending = gift
        requireView().findViewById<TextView>(R.id.sendActionBtn)?.text = "..."

        viewModel.sendGift(form,gift)
    }

    //送礼成功后刷新余额、背包与经验
    private fun sendGiftSuccess(data: SendGiftResult, form: SendChatGiftForm) {
        // A missing view here is reported, but the update continues.
        if(requireView().findViewById<ImageView>(R.id.balanceLabel) == null || requireView().findViewById<TextView>(R.id.sendActionBtn) == null){
            reportCrash("当前的fragment生命周期:" + lifecycle.currentState + " goodsCfgData是不是空:" +(goodsCfgData == null))
        }

        //金币数量
        val beans = data.beans
        requireView().findViewById<TextView?>(R.id.tv_jinbi_num)?.text = beans.toString()
        goodsCfgData?.beans = beans

        //背包相关
        if (form.fromBag == "True") {
            for (bagGiftInfo in mBagData) {
                if (bagGiftInfo.chatGiftId == form.chatGiftId
                    && bagGiftInfo.prodType == form.prodType) {
                    val bagCount = data.bagCount
                    bagGiftInfo.bagCount = bagCount
                    if (bagCount <= 0 ) {
                        bagGiftInfo.showOnly = true
                        setSelectGiftFunction(selectedGift)
                        bagNeedRefresh = true
                    }
                    mBagViewPagerAdapter.notifyDataSetChanged()
                }
            }
        }

        // A non-positive ttl from the server hides the liansong button at once.
        if (data.ttl <= 0) {
            hideLiansong()
        }

        // 经验值立刻刷新的操作
        if (goodsCfgData != null && curGiftIsSending != null) {
            // The bar is updated locally only while the gain stays below what is missing for the
            // next level. With 300 of 1000, gift 50 and count 4, userExp becomes 500 and the
            // preview shows 50 and 70. With 900 of 1000, a gain of 150 leaves the bar unchanged.
            val tmpExp = curGiftIsSending!!.userExp * form.count
            if (goodsCfgData!!.needExp - goodsCfgData!!.userExp > tmpExp) {
                goodsCfgData!!.userExp = goodsCfgData!!.userExp + tmpExp
                refreshProcessDataPreview(
                    curGiftIsSending!!.userExp,
                    form.count
                )
            }
        }
    }

    /**
     * Send button and count selector become INVISIBLE rather than GONE, so the layout keeps their
     * space.
     */
    private fun showLiansong(level: Int) {
        requireView().findViewById<ContinuousGiftsButton>(R.id.liansong).showButton(level)
        requireView().findViewById<LinearLayout>(R.id.sendCountLayout).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.sendActionBtn).visibility = View.INVISIBLE
    }

    private fun hideLiansong() {
        // Returns when the liansong button is already GONE. Otherwise the send button comes back,
        // and the count selector shows only when that button is enabled.
        if(requireView().findViewById<EventConstraintLayout>(R.id.send_gift_container) == null || requireView().findViewById<ContinuousGiftsButton>(R.id.liansong).visibility == View.GONE){
            return
        }
        requireView().findViewById<ContinuousGiftsButton>(R.id.liansong).hide()
        requireView().findViewById<TextView>(R.id.sendActionBtn).show()
        if (requireView().findViewById<TextView>(R.id.sendActionBtn).isEnabled) {
            requireView().findViewById<LinearLayout>(R.id.sendCountLayout).show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.sendCountLayout).hide()
        }
    }

    private fun showResult(result: EggHitSumResult) {
        // Works only while the dialog is RESUMED. It publishes the prize result and unlocks
        // sending after 500 ms, and the timer is disposed on ON_DESTROY.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        viewModel.eggResultData?.value = result
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this@SendGiftFragment, Lifecycle.Event.ON_DESTROY)
            .subscribe(
               { resetData() }
            )
    }

    private fun showBoxReward(result: SendGiftResult) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        // Same 500 ms delayed resetData, with the same RESUMED check.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).bindUntilEvent(
            this@SendGiftFragment, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                { resetData() }
            )
    }

    private fun refreshNewGiftCount(result: SendGiftResult) {

        Observable.just(result).flatMap {
            // bagCntMap keys are prodType joined with chatGiftId, so prodType P with id 12 gives
            // "P12". Matching bag gifts take the new count, or 0 when the value is null. An
            // adapter is added once for every matching gift, so it can be notified more than once.
            // A null map notifies nothing.
            val bagCntMap = it.bagCntMap
            val viewList =  ArrayList<GiftAdapter>()
            if (bagCntMap != null) {
                val keys = bagCntMap.keys
                for (index in 0 until requireView().findViewById<ViewPager>(R.id.bagViewPager).childCount) {
                    val view = requireView().findViewById<ViewPager>(R.id.bagViewPager).getChildAt(index)  as? RecyclerView
                    val adapter = view?.adapter as? GiftAdapter
                    if (adapter != null) {
                        adapter.data?.forEach { giftInfo ->
                            if (keys.contains(giftInfo.prodType + giftInfo.chatGiftId)) {
                                val bagCount = bagCntMap[giftInfo.prodType + giftInfo.chatGiftId]
                                giftInfo.bagCount = bagCount ?: 0
                                viewList.add(adapter)
                            }
                        }
                    }
                }
                Observable.fromIterable(viewList)
            }else{
                Observable.fromIterable(viewList)
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this@SendGiftFragment, Lifecycle.Event.ON_DESTROY)
            .subscribe { adapter ->
                adapter.notifyDataSetChanged()
            }
    }

    private fun refreshGiftItemBySelect(result: SendGiftResult) {
        val bagCount = result.bagCount
        // Updates the bag count and popup message on every gift page whose group matches the
        // sending gift's typeCode.
        val currentGroupInfo = viewPagerAdapter.data.filter { it.typeCode == curGiftIsSending?.typeCode }
        currentGroupInfo.forEach {groupInfo ->
            groupInfo.giftList.filter { it.chatGiftId == result.form?.chatGiftId }.forEach { giftInfo ->
                if (giftInfo.chatGiftId == result.form?.chatGiftId) {
                    giftInfo.bagCount = bagCount
                    if (result.popMsg?.isNotEmpty() == true) giftInfo.popMsg = result.popMsg
                }
            }
        }

        // 处理背包相关 为0的时候移除
        mBagViewPagerAdapter.data.forEach { data ->
            val needUpdateList: MutableList<LiveGiftDto> = ArrayList()
            data.filter { it.chatGiftId == result.form?.chatGiftId }.forEach {
                if (it.chatGiftId == result.form?.chatGiftId) {
                    if (bagCount == 0) {
                        needUpdateList.add(it)
                    } else {
                        it.bagCount = bagCount
                    }
                }
            }
            for (giftInfo in needUpdateList) {
                data.remove(giftInfo)
            }
        }
        // 改变时刷新礼物
        if (result.needFlushGift && result.giftChange != null) {
            val giftChange: GiftChange = result.giftChange!!
            val vo = giftChange.vo
            if (vo != null) {
                for (index in viewPagerAdapter.data.indices) {
                    val viewPagerElement = viewPagerAdapter.data[index]
                    if (viewPagerElement.typeCode == vo.typeCode) {
                        val view = viewPagerAdapter.getViewAt(index)
                        for (i in viewPagerElement.giftList.indices) {
                            if (viewPagerElement.giftList[i].chatGiftId == giftChange.giftId) {
                                val currentItemView = view?.getChildAt(i)
                                viewPagerElement.giftList[i] = vo

                                val giftGroupList = goodsCfgData?.giftGroupList
                                if (giftGroupList != null) {
                                    replace@ for (page in giftGroupList) {
                                        for (giftIndex in page.giftList.indices) {
                                            if (page.giftList[giftIndex].chatGiftId == vo.chatGiftId) {
                                                page.giftList[giftIndex] = vo
                                                logger.info("DXC 成功替换Viewmodel里面的值 index = $giftIndex")
                                                break@replace
                                            }
                                        }
                                    }
                                }
                                setSelectGiftFunction(vo)
                                selectedCurrentGift(true, currentItemView)
                                logger.info("修改相应礼物item=" + vo.giftName)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun sendGiftError(it: Throwable) {
        // Only ResponseError gets a reaction. Code 1022 asks to confirm an overwrite and calls
        // sealOverride. Code 1503 posts a SendGiftErrorEvent with the message. Every other
        // business code opens the balance-not-enough dialog.
        if(it is ResponseError){
            when (it.busiCode) {
                1022 -> {
                    MyAlertDialog(requireActivity()).showAlertWithOKAndCancel(it.busiMessage.toString()
                        ,MyAlertDialog.MyDialogCallback({}, {
                            viewModel.sealOverride()
                        }),
                        "是否覆盖？","覆盖")
                }
                1503 -> {
                    EventBus.getDefault().post( SendGiftErrorEvent(it.busiMessage!!))
                }

                else -> {
                    AppHelper.showBalanceNotEnoughFragment(it)
                }

            }
        }
    }

    fun sendFinal() {
        // Public entry that unlocks sending; it only logs and calls resetData.
        logger.info("送礼最终返回了")
        resetData()
    }

    private fun resetData() {
        // Puts back the default send label and clears both in-flight fields. It is the only place
        // that does this, so each send path must reach it.
        requireView().findViewById<TextView>(R.id.sendActionBtn)?.text = "赠送"

        curGiftIsSending = null
        sendRequesting = false
    }

    override fun onResume() {
        super.onResume()

        // Redraws the selection adapters on every resume.
        lastPagerAdapter?.notifyDataSetChanged()
        currentGiftAdapter?.notifyDataSetChanged()
        //每次onResume更新下送礼面板高度
        requireView().findViewById<EventConstraintLayout>(R.id.send_gift_container)?.let {
            // Publishes the panel height again: rootView plus con_user_info plus 25dp when the
            // info is visible, otherwise rootView plus 45dp.
            it.post {
                if(requireView().findViewById<ConstraintLayout>(R.id.rootView) != null && requireView().findViewById<LinearLayout>(R.id.con_user_info) != null){
                    // 获取真正的高度 在post里面执行 获取了之后记录下来，用于发送事件。
                    val sendContainerH = if (requireView().findViewById<LinearLayout>(R.id.con_user_info).isVisible()){ //有用户信息
                        (requireView().findViewById<ConstraintLayout>(R.id.rootView)
                            ?.height ?: 0) + requireView().findViewById<LinearLayout>(R.id.con_user_info).height + dp2px(25f)
                    } else {
                        (requireView().findViewById<ConstraintLayout>(R.id.rootView)
                            ?.height ?: 0) + dp2px(45f)
                    }
                    logger.info("send_gift_container H=$sendContainerH")
                    mSendGiftTransformViewModel.sendGiftHigh?.value = sendContainerH
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {

        logger.info("onDismiss")
        // Closes the count list before the base class handles the dismiss. onCancel does the same.
        hideCountListView()
        super.onDismiss(dialog)
    }


    override fun onCancel(dialog: DialogInterface) {
        hideCountListView()
        super.onCancel(dialog)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {

        logger.info("onDestroy")
        // Publishes -1 as the panel height and dismisses the bubble if it is showing. It also sets
        // the explain state's gift id to 0, so the next dialog starts fresh.
        if (mDispose != null) {
            mDispose!!.dispose()
        }
        mSendGiftTransformViewModel.sendGiftHigh.value = -1
        if (mMCDispose != null) {
            mMCDispose!!.dispose()
        }
        if (mMCBubble != null && mMCBubble!!.isShowing) {
            mMCBubble!!.dismiss()
        }
        mEggSettingViewModel.mCurrentGiftLastClickShowExplainBean.value?.run {
            chatGiftId = 0
        }
        // The view models are activity-scoped and LiveData delivers its last value to new
        // observers. Nulling these results keeps a later instance of this dialog from replaying
        // old gift data, bag data or send outcomes.
        viewModel.data.value = null
        viewModel.bagData.value = null
        viewModel.bagChangeState.value = null
        viewModel.sendGiftSuccess.value = null
        viewModel.sendGiftError.value = null
        viewModel.eggResultData.value = null
        viewModel.queryUserInfo.value = null

        super.onDestroy()
    }


    override fun isRegisterEventBus(): Boolean {
        return true
    }

}

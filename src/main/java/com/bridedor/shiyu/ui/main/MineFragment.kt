/*
 * Shows the current user's profile page. It asks MineViewModel.queryInfo for data on resume, when
 * the fragment becomes visible again, on UserInfoChangeEvent, and when flags from shared view
 * models fire. When the userInfo LiveData reports success, loadData fills the header, badges, VIP,
 * visitor, banner, discount and sign-in grid from one UserDetailInfo. The latest sign-in data is
 * cached in mSignInInfo, so the sign-in click, the banner and showSignDialogLiveData all open the
 * same dialog. Most click handlers read the view model's last loaded value and do nothing until a
 * load has succeeded.
 */
package com.bridedor.shiyu.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseVMFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.SignDetailItem
import com.bridedor.shiyu.bean.beans.SignInInfo
import com.bridedor.shiyu.bean.beans.UserDetailInfo
import com.bridedor.shiyu.bean.events.UserInfoChangeEvent
import com.bridedor.shiyu.constant.BannerResType
import com.bridedor.shiyu.core.ui.dialog.SignInDialog
import com.bridedor.shiyu.core.ui.dialog.SignShareActiveDialog
import com.bridedor.shiyu.core.ui.greet.GreetSettingActivity
import com.bridedor.shiyu.core.ui.homepage.EditInfoActivity
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.level.LevelCenterActivity
import com.bridedor.shiyu.core.ui.message.activity.VisitorFragment
import com.bridedor.shiyu.core.ui.recharge.RechargeCenterActivity
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.helper.ImageHelper
import com.bridedor.shiyu.manager.GlobalDataPool
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.loadImageLocal
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.safe.AccountAndSecurityActivity
import com.bridedor.shiyu.ui.safe.AuthCenterActivity
import com.bridedor.shiyu.ui.setting.SettingActivity
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.InviteViewModel
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.widgets.recycler.decoration.GridLayoutSpaceItemDecoration2
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

//我的Fragment
class MineFragment : BaseVMFragment<MineViewModel>() {

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Scoped to the host activity, so the red-point flag written here is the one the activity
     * sees.
     */
    private val mMainViewModel: MainViewModel by activityViewModels()
    /**
     * Also activity-scoped, so its clearFlag and codeSuccessFlag are shared with other screens of
     * the same activity.
     */
    private val mInviteViewModel: InviteViewModel by activityViewModels()
    /**
     * Set on every successful load. It stays null when the response has no sign-in info, and then
     * a sign-in click opens no dialog.
     */
    private var mSignInInfo: SignInInfo? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Returns true so the fragment is registered with EventBus and onInformationChangeEvent
     * receives events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Observers are registered first, so a result that arrives during setup still reaches
        // loadData.
        initViewModel()
        bannerAD.setAdapter(
                bannerAdapter
        )

        bannerAD.setDelegate(
                bannerItemClick
        )


        // Seven columns, so each row of the sign-in grid holds seven days.
        rv_sign_in.layoutManager =
                GridLayoutManager(
                        requireContext(),
                        7
                )

        // Spaces the 7 columns with 6 equal gaps, each a sixth of the screen width left after
        // dp2px(334). Example: a 1080 px screen with dp2px(334) = 1002 gives 78 / 6 = 13 px per
        // gap.
        rv_sign_in.addItemDecoration(
                GridLayoutSpaceItemDecoration2(
                        ((ScreenUtils.getScreenWidth() - dp2px(334)) * 1.0f / 6).toInt()
                )
        )
        rv_sign_in.adapter =
                mSignInAdapter

        // The greeting settings entry is shown only when the stored sex is exactly "Female"; any
        // other value, including an empty one, hides it.
        mine_greet_panel.visibility = if (SessionUtils.getSex() == "Female") View.VISIBLE else View.GONE


        // Hidden until loadData finds a non-empty shareUrl.
        user_invite_panel.visibility = View.GONE
    }

    private val bannerAdapter by lazy {
        // Binds each banner page to its AdInfoBean.
        object : BGABanner.Adapter<SimpleDraweeView, AdInfoBean> {
            override fun fillBannerItem(
                    banner: BGABanner,
                    itemView: SimpleDraweeView,
                    model: AdInfoBean?,
                    position: Int
            ) {
                // A null model leaves the page untouched.
                if (null == model) return
                // Only picture resources are loaded; any other resType leaves the view as it was.
                // The image is sized to the screen width minus dp2px(15f) on each side, and
                // dp2px(90) high.
                if (model.resType == BannerResType.pic) {
                    ImageUtils.loadImageInPx(
                            itemView,
                            model.resUrl, ScreenUtils.getScreenWidthFloat().toInt() - dp2px(15f) * 2, dp2px(90)
                    )
                }
            }

        }
    }

    private val bannerItemClick by lazy {
        BGABanner.Delegate<SimpleDraweeView, AdInfoBean> { banner, view, model, pos ->
            model?.let {
                // The "SignInDialog" touch type reuses the sign-in panel's click handler, so it
                // follows the same share-or-sign-in choice. Every other type goes to
                // AppHelper.openTouch.
                if (it.touchType == "SignInDialog") {
                    ctl_sign_in.performClick()
                } else {
                    AppHelper.openTouch(
                            it.touchType,
                            it.touchValue,
                            requireActivity()
                    )
                }
            }
        }
    }

    private val mSignInAdapter by lazy {
        // Renders each day of the sign-in grid from a SignDetailItem using item_sign_in_mine.
        object : BaseQuickAdapter<SignDetailItem, BaseViewHolder>(
                R.layout.item_sign_in_mine
        ) {
            override fun convert(helper: BaseViewHolder, item: SignDetailItem) {
                // Signed days show a fixed label with greyer colours. Unsigned days show "第N天"
                // from dayIndex, with the coin count highlighted.
                if (item.hasSigned) {
                    helper.setText(R.id.tv_sign_day, "已签到")
                        .setTextColor(R.id.tv_sign_day, Color.parseColor("#999999"))
                        .setText(R.id.tv_coin_num, item.count)
                        .setTextColor(R.id.tv_coin_num, Color.parseColor("#666666"))
                } else {
                    helper.setText(R.id.tv_sign_day, "第${item.dayIndex}天")
                        .setTextColor(R.id.tv_sign_day, Color.parseColor("#666666"))
                        .setText(R.id.tv_coin_num, item.count)
                        .setTextColor(R.id.tv_coin_num, Color.parseColor("#FF5E24"))
                }

                // The panel's selected state follows hasSigned, so any state-based background can
                // tell signed days apart.
                helper.getView<View>(R.id.sign_award_panel).isSelected = item.hasSigned
                loadImageNoResize(
                        helper.getView(R.id.iv_sign_state), item.pic
                )
            }
        }
    }

    override fun lazyLoadData() {
    }

    override fun showLoadState(state: NetState) {
    }

    /**
     * Called on the main thread, so the query is started from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInformationChangeEvent(userInfoChangeEvent: UserInfoChangeEvent) {
        mViewModel.queryInfo()
    }

    private fun initViewModel() {
        // Failed results are ignored here, and the page keeps its last content. Errors are handled
        // only by the checkAuthorResult observer.
        mViewModel.userInfo.observe(this, Observer {
            if (it.isSuccess) {
                it.requireT().apply {
                    loadData(
                            this
                    )
                }
            }
        })

        mViewModel.checkAuthorResult.observe(this, Observer {
            // Acts only on a failed result in the ERROR state that carries an error. The toast
            // always shows busiMessage, and then busiCode picks a screen to open. Other codes only
            // show the toast.
            if (!it.isSuccess
                    && it.state == NetStateType.ERROR
            ) {
                it.error?.let { e ->
                    ToastUtils.show(e.busiMessage)
                    when (e.busiCode) {
                        1128 -> {
                            requireActivity().startActivity<EditInfoActivity>()
                        }
                        1129 -> {
                            Intent(
                                    requireActivity(),
                                    AccountAndSecurityActivity::class.java
                            ).apply {
                                // The activity is started only if ForceUtils.activityMatch accepts
                                // the intent.
                                if (ForceUtils.activityMatch(this)) {
                                    startActivity(this)
                                }
                            }
                        }
                        1130 -> {//实名认证
                            ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation()
                        }
                        else -> {}

                    }
                }
            }
        })

        // A true value opens the sign-in dialog the same way a tap on the panel does.
        mViewModel.showSignDialogLiveData.observe(this, Observer {
            if (it) {
                ctl_sign_in.performClick()
            }
        })


        //刷新访客数据
        HuanViewModelManager.getHuanQueViewModel().refreshVisitorFlag.observe(this, Observer {
            if (it == true) {
                // Unlike the other triggers, this one passes QueryType.REFRESH.
                mViewModel.queryInfo(QueryType.REFRESH)
            }
        })

        //本地邀请码被清除
        mInviteViewModel.clearFlag.observe(this, Observer {
            if (it == true) {
                mViewModel.queryInfo()
                // Resets the flag once it has been handled, so the query is not repeated the next
                // time the observer receives the same value.
                mInviteViewModel.clearFlag.value = false
            }
        })

        mInviteViewModel.codeSuccessFlag.observe(this, Observer {
            if (it == true) {
                mViewModel.queryInfo()
            }
        })
    }

    /**
     * Fragments switched with show/hide do not get onResume when shown again, so becoming visible
     * refreshes the balance and user info.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            BalanceUtils.queryLatestBalance()
            mViewModel.queryInfo()
        }
    }

    /**
     * Called only with a successful result. Every view it touches is set on every call, so showing
     * a new load over an old one leaves no stale state.
     */
    private fun loadData(userDetailInfo: UserDetailInfo) {
        // Stored globally and in shared preferences under "CUSTOMER_URL", so other code can reach
        // the customer URL after this page has loaded.
        GlobalDataPool.customerUrl =
                userDetailInfo.customerUrl
        // Works from the view model's current userInfo value, which by now holds the same data
        // passed to this method.
        judgeRedPoint()
        SharedPreferencesUtils.commitString(
                "CUSTOMER_URL",
                userDetailInfo.customerUrl
        )

        headImage.setImage(
                userDetailInfo.baseInfoVO.headPic,
                userDetailInfo.baseInfoVO.headFrame,
                64,
                64,
                16
        )
        tvNickName.text = userDetailInfo.baseInfoVO.nickname
        tv_user_id.text = "ID: ${userDetailInfo.baseInfoVO.userId}"

        //判断状态
        ll_small_icon_container.removeAllViews()
        // The container is cleared first so repeated loads do not pile up icons. Every icon after
        // the first gets a dp2px(6) start margin.
        userDetailInfo.smallPics.forEachIndexed { index, url ->
            ll_small_icon_container.addView(
                    SimpleDraweeView(
                            requireActivity()
                    ).apply {
                        layoutParams =
                                LinearLayout.LayoutParams(
                                        dp2px(40),
                                        dp2px(14)
                                ).apply {
                                    marginStart = if (index > 0) dp2px(6) else 0
                                }
                        loadImageNoResize(
                                this,
                                url
                        )
                        onClickNew {
                            // The first icon opens "RealName" only when realName is "False". Every
                            // later icon opens "RealHead" only when realPerson is "False". In any
                            // other case a tap does nothing.
                            if (index == 0) {
                                if (userDetailInfo.baseInfoVO.realName == "False") {
                                    AppHelper.openTouch(
                                            "RealName"
                                    )
                                }
                            } else {
                                if (userDetailInfo.baseInfoVO.realPerson == "False") {
                                    AppHelper.openTouch(
                                            "RealHead"
                                    )
                                }
                            }
                        }
                    }
            )
        }

        // An empty vipType hides the badge, but the image resource is still set from
        // ImageHelper.getVipTypeImg.
        iv_vip.visibility = if (userDetailInfo.baseInfoVO.vipType.isNotEmpty()) View.VISIBLE else View.GONE
        iv_vip.setImageResource(ImageHelper.getVipTypeImg(userDetailInfo.baseInfoVO.vipType))

        //奖励提示图标
        loadImageNoResize(iv_award_wait, userDetailInfo.perfectInfoAwardPic)
        SessionUtils.setUserType(userDetailInfo.baseInfoVO.userType)
        SessionUtils.setHeaderPic(userDetailInfo.baseInfoVO.headPic)
        tv_level_status.text = userDetailInfo.levelText

        loadImageNoResize(iv_auth_award, userDetailInfo.authInfoAwardPic)
        //轮播图

        loadAd(userDetailInfo.adList)

        //visit大于零展示
        val lookMe = userDetailInfo.userLookMeVO
        // A null visitor object, or a count of zero or less, shows the local icon and hides the
        // count and the header background. Counts above 99 show as "99+": 150 gives "99+", and 7
        // gives "7".
        if (lookMe != null && lookMe.visitCnt > 0) {
            val countStr = if (lookMe.visitCnt > 99) "99+" else lookMe.visitCnt.toString()
            // The last visitor's avatar is shown blurred, at dp2px(50) square.
            ImageUtils.loadImageWithBlur(
                    iv_visitor,
                    lookMe.headPic, 2, 13, dp2px(50), dp2px(50)
            )
            tv_visitor_count.show()
            tv_visitor_count.text = countStr
            visitor_header_bg.show()
        } else {
            loadImageLocal(iv_visitor, R.mipmap.icon_mine_visitor)
            visitor_header_bg.hide()
            tv_visitor_count.hide()
        }

        // The discount badge is shown only when its picture URL is non-empty.
        if (userDetailInfo.chargeDiscount.pic.isNotEmpty()) {
            iv_charge_discount.show()
            loadImageNoResize(iv_charge_discount, userDetailInfo.chargeDiscount.pic)
        } else {
            iv_charge_discount.hide()
        }

        //签到
        mSignInInfo = userDetailInfo.signInInfo
        // With sign-in info, the panel is shown and the grid is filled. Without it, the panel is
        // hidden.
        mSignInInfo?.let {
            ctl_sign_in.show()
            mSignInAdapter.setList(it.signDetailList)
            val dayNum = it.daysNum
            val signText = SpannableStringBuilder(
                    "已连续签到${dayNum}天"
            )
            // The fixed prefix "已连续签到" is 5 characters, and the trailing "天" is excluded, so the
            // span covers only the day count. Example: dayNum 12 gives length 8, span 5 to 7,
            // which is "12".
            signText.setSpan(
                    ForegroundColorSpan(
                            GlobalUtils.getColor(
                                    R.color.primary_color
                            )
                    ),
                    5,
                    signText.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            signText.setSpan(
                    AbsoluteSizeSpan(
                            DensityHelper.sp2px(14f)
                    ),
                    5,
                    signText.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv_sign_in_title.text = signText
            // The animated icon is used only when the award activity is on and isShare is true.
            // Otherwise the static icon shows whether today has been signed.
            if (it.inSignInAwardAct && it.isShare) {
                iv_signIn_lottie.show()
                iv_signIn.hide()
            } else {
                iv_signIn_lottie.hide()
                iv_signIn.show()
                if (!it.nowDaySigned) {
                    iv_signIn.setImageResource(R.mipmap.ic_mine_un_signed)
                } else {
                    iv_signIn.setImageResource(R.mipmap.ic_mine_signed)
                }
            }
        } ?: run {
            ctl_sign_in.hide()
        }

        //VIP中心开通展示
        if (userDetailInfo.vipInfo.opened) {
            iv_mine_vip_center_entry.setImageResource(R.mipmap.bg_mine_vip_center_entry_opened)
        } else {
            iv_mine_vip_center_entry.setImageResource(R.mipmap.bg_mine_vip_center_entry)
        }
        tv_vip_tips.text = userDetailInfo.vipInfo.detail
        // Visible only for a non-empty shareUrl. Its click opens that URL.
        user_invite_panel.visibility = if (userDetailInfo.shareUrl.isNotEmpty()) View.VISIBLE else View.GONE
        //赚金币
        ll_earn_coin.visibility = if (userDetailInfo.showTask) View.VISIBLE else View.GONE

        // The invite-code prompt is shown only when bindTip is non-empty, and the same text is
        // displayed.
        fill_invite_code_panel.visibility = if (userDetailInfo.inviteVO.bindTip.isNotEmpty()) View.VISIBLE else View.GONE
        tv_invite_code_tips.text = userDetailInfo.inviteVO.bindTip

    }

    /**
     * Most handlers that need server data read mViewModel.userInfo's current value. Before any
     * load, or when a field is null, the tap does nothing.
     */
    override fun initEvents(rootView: View) {
        ctl_sign_in.onClickNew {
            // If the sign-in award activity is on and today is already signed, the share dialog
            // opens. Otherwise SignInDialog opens with the cached info. With no cached info,
            // neither opens.
            if (mSignInInfo != null && mSignInInfo?.inSignInAwardAct == true && mSignInInfo?.nowDaySigned == true) {
                mSignInInfo?.let {
                    SignShareActiveDialog.newInstance(
                            "Share"
                    )
                        .showPositive(
                                requireActivity().supportFragmentManager,
                                "SignShareActiveDialog"
                        )
                }
            } else {
                mSignInInfo?.let {
                    SignInDialog.newInstance(
                            it
                    )
                        .showPositive(
                                requireActivity().supportFragmentManager,
                                "SignInDialog"
                        )
                }
            }
        }

        ll_withdraw.onClickNew {
            mViewModel.userInfo.value?.t?.withdrawUrl?.let {
                WebActivity.startWeb(
                        requireActivity(),
                        it
                )
            }
        }

        ll_earn_cash.onClickNew {
            Intent(
                    requireActivity(),
                    EditInfoActivity::class.java
            ).apply {
                if (ForceUtils.activityMatch(this)) {
                    startActivity(this)
                }
            }
        }

        user_invite_panel.onClickNew {
            mViewModel.userInfo.value?.t?.shareUrl?.let {
                WebActivity.startWeb(
                        requireActivity(),
                        it
                )
            }
        }
        //隐藏测试入口
        tv_test.hide()

        ll_user_profile_panel.onClickNew {
            HomePageActivity.newInstance(
                    requireActivity(),
                    SessionUtils.getUserId()
            )
        }

        mine_setting_panel.onClickNew {
            // Passes anchorLevel, falling back to 0 when no user info has loaded yet.
            SettingActivity.newInstance(
                    requireActivity(),
                    mViewModel.userInfo.value?.t?.baseInfoVO?.anchorLevel ?: 0
            )
        }

        mine_service_panel.onClickNew {
            mViewModel.userInfo.value?.t?.customerUrl?.let {
                WebActivity.startWeb(
                        requireActivity(),
                        it
                )
            }
        }
        user_auth_panel.onClickNew {
            ActivityUtils.startActivity(AuthCenterActivity::class.java)
        }

        ll_earn_coin.onClickNew {
            AppHelper.openTouch("TaskCenter")
        }

        tv_edit.onClickNew {
            Intent(
                    requireActivity(),
                    EditInfoActivity::class.java
            ).apply {
                if (ForceUtils.activityMatch(this)) {
                    startActivity(this)
                }
            }
        }

        // Uses the nullable activity, so a tap while the fragment is detached starts nothing. The
        // intent is started only if ForceUtils.activityMatch accepts it.
        ll_visitor.onClickNew {
            activity?.let {
                Intent(
                        it,
                        VisitorFragment::class.java
                ).apply {
                    if (ForceUtils.activityMatch(this)) {
                        it.startActivity(this)
                    }
                }
            }
        }

        user_level_panel.onClickNew {
            requireActivity().startActivity<LevelCenterActivity>()
        }
        fl_recharge.onClickNew {
            requireActivity().startActivity<RechargeCenterActivity>()
        }

        mine_greet_panel.onClickNew { ActivityUtils.startActivity(GreetSettingActivity::class.java) }
    }

    /**
     * Every resume starts a new query, so the page refreshes each time it comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.queryInfo()
    }

    /**
     * Sets the activity's red point from the visitor tab's addCount. If several tabs have type
     * "Visit", the last one wins. With no list or no such tab, count stays 0 and the point is
     * turned off.
     */
    private fun judgeRedPoint() {
        val userDataTab = mViewModel.userInfo.value?.t?.userDataTabList
        var count = 0
        if (null != userDataTab) {
            for (tab in userDataTab) {
                if (tab.userDataTabType == "Visit") {
                    count = tab.addCount
                }
            }
        }

        //访客红点
        mMainViewModel.showMineRedPoint?.value =
                if (count > 0) {
                    true
                } else {
                    false
                }
    }

    /**
     * A null list hides the banner.
     */
    private fun loadAd(adList: List<AdInfoBean>?) {
        adList?.let {
            // An empty list stops auto-play and scrolling, clears the data and hides the banner,
            // but only if it is currently visible. Either way, the method returns early.
            if (it.isEmpty()) {
                if (bannerAD?.isVisible == true) {
                    bannerAD?.setAutoPlayAble(false)
                    bannerAD?.setAllowUserScrollable(false)
                    bannerAD?.setData(it, null)
                    bannerAD?.hide()
                }

                return
            }
            bannerAD?.show()
            bannerAD?.setData(it, null)
            // Auto-play and the reset to page 0 happen only when there is more than one ad, so a
            // single ad stays still.
            bannerAD?.setAutoPlayAble(it.size > 1)
            bannerAD?.viewPager?.pageMargin = dp2px(10)
            if (it.size > 1) {
                bannerAD?.setCurrentItem(0)
            }
        } ?: run {
            bannerAD?.hide()
        }
    }
}

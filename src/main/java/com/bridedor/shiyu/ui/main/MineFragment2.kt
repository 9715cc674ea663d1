/*
 * Builds the user's personal-centre screen from one user-info result and keeps it current.
 * MineViewModel's userInfo LiveData drives loadData, which fills the profile, badges, visitor
 * count, sign-in grid, VIP card, ad banner and invite panels, and starts a countdown for a gift
 * offer. Re-queries come from onResume, from onHiddenChanged, from other view models' flags and
 * from EventBus events. Click handlers registered in initEvents read the latest userInfo value or
 * the cached mSignInInfo. Several steps rely on that order: a programmatic click needs its
 * listener, and the content height depends on which panels are already visible.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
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
import com.bridedor.shiyu.bean.events.RechargeSuccessEvent
import com.bridedor.shiyu.bean.events.UserInfoChangeEvent
import com.bridedor.shiyu.core.ui.dialog.SignInDialog
import com.bridedor.shiyu.core.ui.homepage.EditInfoActivity
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.level.LevelCenterActivity
import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicActivity
import com.bridedor.shiyu.core.ui.main.dynamic_square.MyPackageActivity
import com.bridedor.shiyu.core.ui.message.activity.VisParentActivity
import com.bridedor.shiyu.core.ui.recharge.RechargeCenterActivity
import com.bridedor.shiyu.core.viewmodel.TodaySignInModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.manager.GlobalDataPool
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setTFMMSansBold
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.RegisterInviteCodeFragment
import com.bridedor.shiyu.ui.safe.AccountAndSecurityActivity
import com.bridedor.shiyu.ui.setting.HelpAndBackActivity
import com.bridedor.shiyu.ui.setting.SettingActivity
import com.bridedor.shiyu.ui.user.XyfCenterActivity
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.GiftMineModel
import com.bridedor.shiyu.viewmodel.InviteViewModel
import com.bridedor.shiyu.widgets.NoTouchRecyclerView
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.facebook.drawee.view.SimpleDraweeView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.libpag.PAGFile
import org.libpag.PAGImageView

/**
 * Uses activity-scoped view models for the main red point and invite binding, shared with the host
 * activity, and a fragment-scoped one for the gift query.
 */
class MineFragment2 : BaseVMFragment<MineViewModel>() {

    private val mMainViewModel: MainViewModel by activityViewModels()

    internal val mInviteViewModel: InviteViewModel by activityViewModels()

    private val mViewGiftModel by viewModels<GiftMineModel>()

    /**
     * Seconds left on the gift offer; set from rechargeBagTtl and lowered by one on each timer
     * tick.
     */
    var giftTime = 0L
    /**
     * Holds the running countdown subscription so stopTick can dispose it before a new one starts
     * or when the view is destroyed.
     */
    var disposable: Disposable? = null
    /**
     * Loads each ad's resUrl into its banner page; a null model leaves the page as it is.
     */
    private val bannerAdapter by lazy {
        BGABanner.Adapter<SimpleDraweeView, AdInfoBean> { _, itemView, model, _ ->
            model?.let { itemView.loadImageNoResize(it.resUrl) }
        }
    }

    /**
     * Opens the ad's target through AppHelper.openTouch, except for ads whose touchType is
     * "SignInDialog", which do nothing when tapped here.
     */
    private val bannerItemClick by lazy {
        BGABanner.Delegate<SimpleDraweeView, AdInfoBean> { banner, itemView, model, position ->
            if (model != null && model.touchType != "SignInDialog") {
                AppHelper.openTouch(model.touchType, model.touchValue, requireActivity())
            }
        }
    }

    /**
     * Renders one sign-in day: the item view is marked selected when that day is signed, so the
     * layout's selector can style signed days, and the day's picture is loaded.
     */
    private val mSignInAdapter by lazy {
        object : BaseQuickAdapter<SignDetailItem, BaseViewHolder>(R.layout.item_sign_in) {
            override fun convert(holder: BaseViewHolder, item: SignDetailItem) {
                holder.itemView.isSelected = item.hasSigned
                holder.getView<SimpleDraweeView>(R.id.iv_sign_in_pic).loadImageNoResize(item.pic)
            }
        }
    }
    /**
     * Cached sign-in state from the last loadData; the sign button, the sign-in panel click and
     * the sign-in event all read it, and the event also changes it.
     */
    private var mSignInInfo: SignInInfo? = null

    /**
     * Cached from the latest user info so the dynamic-page click can pass both without querying
     * again.
     */
    var postNum = 0L
    var userId = 0L

    private val recordGetClick: (View) -> Unit = {
        it.context.startActivity<EditInfoActivity>()
    }

    private val llRzClick: (View) -> Unit = {
        ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation()
    }

    private val withdrawClick: (View) -> Unit = {
        ARouter.getInstance().build("/core/activity/WithdrawActivity").navigation()
    }

    private val userAuthClick: (View) -> Unit = {
        ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation()
    }

    /**
     * Every small badge opens the level centre, whatever its index or user.
     */
    private fun smallPicClick(index: Int, userInfo: UserDetailInfo): (View) -> Unit = {
        it.context.startActivity<LevelCenterActivity>()
    }

    /**
     * Observers are attached before the banner and grid get their adapters, but no data arrives
     * until a query runs in onResume.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initViewModel()
        requireView().findViewById<BGABanner>(R.id.bannerAD).setAdapter(bannerAdapter)
        requireView().findViewById<BGABanner>(R.id.bannerAD).setDelegate(bannerItemClick)
        // Seven columns, so a seven-item sign-in list fills exactly one row.
        requireView().findViewById<NoTouchRecyclerView>(R.id.rv_sign_in).layoutManager =
            GridLayoutManager(requireContext(), 7)
        requireView().findViewById<NoTouchRecyclerView>(R.id.rv_sign_in).adapter = mSignInAdapter
        // The invite panel starts hidden until loadData learns whether showInviteFriend is "True".
        requireView().findViewById<ConstraintLayout>(R.id.user_invite_panel).visibility = View.GONE
    }

    /**
     * A fragment switched with show and hide gets no onResume, so coming back into view refreshes
     * the balance and the user info here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            BalanceUtils.queryLatestBalance()
            mViewModel.queryInfo()
        }
    }

    /**
     * Each observer uses the fragment as lifecycle owner and reacts by re-querying, routing to
     * another screen or changing panel visibility.
     */
    private fun initViewModel() {
        mViewModel.userInfo.observe(this) {
            if (it.isSuccess) {
                loadData(it.requireT())
            }
        }

        // Acts only on error states that carry an error body: it shows busiMessage as a toast,
        // then routes by busiCode (1128 to EditInfoActivity, 1129 to AccountAndSecurityActivity if
        // an activity matches the intent, 1130 to the real-name route); other codes only show the
        // toast.
        mViewModel.checkAuthorResult.observe(this) {
            if (!it.isSuccess && it.state == NetStateType.ERROR) {
                val responseError = it.error ?: return@observe
                ToastUtils.show(responseError.busiMessage)
                when (responseError.busiCode) {
                    1128 -> {
                        requireActivity().startActivity<EditInfoActivity>()
                    }
                    1129 -> {
                        val settingPageIntent =
                            Intent(requireActivity(), AccountAndSecurityActivity::class.java)
                        if (ForceUtils.activityMatch(settingPageIntent)) {
                            startActivity(settingPageIntent)
                        }
                    }
                    1130 -> {
                        ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation()
                    }
                }
            }
        }

        // Opening the dialog is delegated to a programmatic click on the sign-in panel, so this
        // works only once initEvents has set that panel's listener.
        mViewModel.showSignDialogLiveData.observe(this) {
            if (it == true) {
                requireView().findViewById<LinearLayout>(R.id.ctl_sign_in).performClick()
            }
        }

        // A true visitor-refresh flag from the shared HuanQue view model triggers a query with
        // QueryType.REFRESH rather than the default query.
        HuanViewModelManager.getHuanQueViewModel().refreshVisitorFlag.observe(
            this
        ) {
            if (it == true) {
                mViewModel.queryInfo(QueryType.REFRESH)
            }
        }

        // Code 200 means the invite code was bound, so the fill-in panel is hidden; any other code
        // shows the returned message.
        mInviteViewModel.mInviteBasicBean.observe(this) {
            if (it.code == 200) {
                ToastUtils.show("绑定成功")
                val fillParent = requireView().findViewById<View>(R.id.fill_invite_code_panel)
                fillParent.hide()
            } else {
                ToastUtils.show(it.message.toString())
            }
        }
        // LiveData replays its last value to new observers, so the flag is reset to false after
        // the query to keep it from firing again.
        mInviteViewModel.clearFlag.observe(
            this
        ) {
            if (it == true) {
                mViewModel.queryInfo()
                mInviteViewModel.clearFlag.value = false
            }
        }
        mInviteViewModel.codeSuccessFlag.observe(
            this
        ) {
            if (it == true) {
                mViewModel.queryInfo()
            }
        }

        // Any gift-query result hides the gift panel, whatever the value.
        mViewGiftModel.resultBool.observe(this) {
            requireView().findViewById<View>(R.id.cl_mine_gift)?.hide()
        }
    }

    /**
     * Applies one user-info result to the whole screen; each branch both shows and hides its
     * views, so calling it again with new data leaves no stale panels.
     */
    private fun loadData(userInfo: UserDetailInfo) {

        // A positive rechargeBagTtl shows the gift panel with its animation and countdown, while
        // zero or less hides it.
        if (userInfo.rechargeBagTtl > 0) {
            giftTime = userInfo.rechargeBagTtl
            startPag()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_mine_gift)?.hide()
        }
        GlobalDataPool.customerUrl = userInfo.customerUrl
        // Converts through a string whatever type totalPostNum has; a non-numeric value would
        // throw NumberFormatException.
        postNum = userInfo.totalPostNum.toString().toLong()
        // judgeRedPoint reads mViewModel.userInfo.value, which LiveData has already set to this
        // same result before calling observers.
        judgeRedPoint()
        SharedPreferencesUtils.commitString("CUSTOMER_URL", userInfo.customerUrl)
        GlideUtil.loadCircular(
            requireActivity(),
            userInfo.baseInfoVO.headPic,
            requireView().findViewById<ImageView>(R.id.headImage)
        )
        requireView().findViewById<TextView>(R.id.tvNickName).text = userInfo.baseInfoVO.nickname

        userId = userInfo.baseInfoVO.userId
        requireView().findViewById<TextView>(R.id.tv_user_id).text = userInfo.baseInfoVO.userId.toString()

        // The container is cleared first so repeated loads do not stack duplicate badges.
        requireView().findViewById<LinearLayout>(R.id.ll_small_icon_container)
            ?.removeAllViews()
        userInfo.smallPics.forEachIndexed { index, picUrl ->
            val simpleDrawee =
                SimpleDraweeView(requireActivity()).apply {
                    val layoutParams =
                        LinearLayout.LayoutParams(40.dp2px(), 14.dp2px()).apply {
                            // Badges are 40 by 14 dp with a 6 dp gap before every badge but the
                            // first; three badges take 40+6+40+6+40 = 132 dp.
                            marginStart = if (index > 0) {
                                6.dp2px()
                            } else {
                                0
                            }
                        }
                    this.layoutParams = layoutParams
                    this.loadImageNoResize(picUrl)
                }
            simpleDrawee.onClickNew(smallPicClick(index, userInfo))
            requireView().findViewById<LinearLayout>(R.id.ll_small_icon_container)
                .addView(simpleDrawee)
        }

        // A null or empty vipType stores an empty VIP value in the session; any other value is
        // stored as its string.
        if ("".equals(userInfo.baseInfoVO.vipType) || userInfo.baseInfoVO.vipType.isNullOrEmpty() == true) {
            SessionUtils.setVip("")
        } else {
            SessionUtils.setVip("" + userInfo.baseInfoVO.vipType)
        }
        // The flag is compared to the exact string "True", so "true" or null falls to the else
        // branch; mine_kf must be updated before updateInviteSettingSlot, because the content
        // height reads its visibility.
        if (userInfo.showCustomer == "True") {
            requireView().findViewById<ConstraintLayout>(R.id.mine_kf)?.show()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.mine_kf)?.inVisible()
        }
        // The award icon appears, and opens the edit-profile screen, only when perfectInfoAwardPic
        // is non-empty.
        if (userInfo.perfectInfoAwardPic.length > 0) {
            requireView().findViewById<ImageView>(R.id.iv_record_get)?.show()
            requireView().findViewById<ImageView>(R.id.iv_record_get)
                ?.onClickNew(recordGetClick)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_record_get)?.hide()
        }
        SessionUtils.setUserType(userInfo.baseInfoVO.userType)
        SessionUtils.setHeaderPic(userInfo.baseInfoVO.headPic)
        loadAd(userInfo.adList)
        val vistorInfo = userInfo.userLookMeVO
        // A null visitor object counts as zero and hides the badge; counts above 99 read "99+", so
        // 150 shows "99+" and 7 shows "7".
        if (vistorInfo?.visitCnt ?: 0 > 0) {
            val visitorText =
                if (vistorInfo?.visitCnt ?: 0 > 99) {
                    "99+"
                } else {
                    vistorInfo?.visitCnt.toString()
                }
            requireView().findViewById<TextView>(R.id.tv_visitor_count).show()
            requireView().findViewById<TextView>(R.id.tv_visitor_count).setTFMMSansBold()
            requireView().findViewById<TextView>(R.id.tv_visitor_count).text = visitorText
        } else {
            requireView().findViewById<TextView>(R.id.tv_visitor_count).hide()
        }
        if (userInfo.chargeDiscount.pic.isNotEmpty()) {
            requireView().findViewById<SimpleDraweeView>(R.id.mine_scth_icon).show()
            requireView().findViewById<SimpleDraweeView>(R.id.mine_scth_icon)
                .loadImageNoResize(userInfo.chargeDiscount.pic)
        } else {
            requireView().findViewById<SimpleDraweeView>(R.id.mine_scth_icon).hide()
        }



        // The result's sign-in info replaces the cache; a null value hides the sign-in panel and
        // makes the sign button show an error toast.
        mSignInInfo = userInfo.signInInfo
        val signInInfo = mSignInInfo

        if (signInInfo != null) {
            requireView().findViewById<LinearLayout>(R.id.ctl_sign_in).show()

            requireView().findViewById<TextView>(R.id.tv_sign_in_title).text =
                "${signInInfo.daysNum}天"
            mSignInAdapter.setList(signInInfo.signDetailList)

            // Selected and enabled both follow !nowDaySigned, so the button is tappable only while
            // today is unsigned.
            requireView().findViewById<TextView>(R.id.tv_sign).isSelected = !signInInfo.nowDaySigned
            requireView().findViewById<TextView>(R.id.tv_sign).isEnabled = !signInInfo.nowDaySigned

            if (!signInInfo.nowDaySigned) {
                requireView().findViewById<TextView>(R.id.tv_sign)
                    .setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_sign).text = "签到"
            } else {
                requireView().findViewById<TextView>(R.id.tv_sign).text = "已签到"
            }

            val continueSignInDays = signInInfo.daysNum
            val continuesSignInStr = "已连续签到${continueSignInDays}天"
            SpannableStringBuilder(continuesSignInStr).apply {
                val span1 =
                    ForegroundColorSpan(GlobalUtils.getColor(R.color.primary_color))
                val span2 = AbsoluteSizeSpan(DensityHelper.sp2px(14f))
                setSpan(span1, 5, this.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(span2, 5, this.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The server can ask for the sign-in dialog to pop up on load; it is shown on the
            // activity's fragment manager under the tag "SignInDialog".
            if (signInInfo.showPopup) {
                SignInDialog.newInstance(signInInfo)
                    .show(requireActivity().supportFragmentManager, "SignInDialog")
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ctl_sign_in).hide()
        }
        // The open or renew button is shown in both states; only its image, the VIP badge and the
        // card background change, and both states show vipInfo.detail.
        if (userInfo.vipInfo.opened) {
            requireView().findViewById<ImageView>(R.id.iv_vip).show()
            requireView().findViewById<ImageView>(R.id.iv_open_vipbt).show()
            requireView().findViewById<ImageView>(R.id.iv_open_vipbt)
                .setImageResource(R.mipmap.vip_xf)
            requireView().findViewById<ImageView>(R.id.iv_vip_coper)
                .setImageResource(R.mipmap.mine_vip_huiyuandaoqi)
            requireView().findViewById<TextView>(R.id.tv_vip_time).text = userInfo.vipInfo.detail
        } else {
            requireView().findViewById<ImageView>(R.id.iv_vip).hide()
            requireView().findViewById<ImageView>(R.id.iv_open_vipbt).show()
            requireView().findViewById<ImageView>(R.id.iv_open_vipbt)
                .setImageResource(R.mipmap.vip_kt)
            requireView().findViewById<ImageView>(R.id.iv_vip_coper)
                .setImageResource(R.mipmap.mine_vip_zgshenfen)
            requireView().findViewById<TextView>(R.id.tv_vip_time).text = userInfo.vipInfo.detail
        }

        // The invite-code panel follows the exact string "True" in showInvite.
        if (userInfo.showInvite == "True") {
            requireView().findViewById<RelativeLayout>(R.id.fill_invite_code_panel)
                ?.show()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.fill_invite_code_panel)
                ?.hide()
        }
        // Called last so the height pass sees the final visibility of mine_kf and the row-two
        // panel.
        updateInviteSettingSlot(userInfo.showInviteFriend == "True")
    }

    /**
     * Swaps between two layouts: with invite-friend, the invite panel and the row-two setting
     * entry show and the first-row setting entry and spacer hide; without it, the reverse.
     */
    private fun updateInviteSettingSlot(showInviteFriend: Boolean) {
        if (showInviteFriend) {
            requireView().findViewById<ConstraintLayout>(R.id.user_invite_panel)
                ?.show()
            requireView().findViewById<ConstraintLayout>(R.id.mine_setting_panel)
                ?.hide()
            requireView().findViewById<ConstraintLayout>(R.id.mine_setting_panel_row2)
                ?.show()
            requireView().findViewById<ConstraintLayout>(R.id.mine_row2_spacer)
                ?.hide()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.user_invite_panel)
                ?.hide()
            requireView().findViewById<ConstraintLayout>(R.id.mine_setting_panel)
                ?.show()
            requireView().findViewById<ConstraintLayout>(R.id.mine_setting_panel_row2)
                ?.hide()
            requireView().findViewById<ConstraintLayout>(R.id.mine_row2_spacer)
                ?.show()
        }

        updateMineContentHeight()
    }

    /**
     * Sizes the content card from whatever is visible now, so it must run after the panels it
     * checks have been updated.
     */
    private fun updateMineContentHeight() {
        // If the row-two setting panel or the customer-service panel is visible, the card is 270
        // dp tall, otherwise 180 dp.
        val h = if (
            requireView().findViewById<ConstraintLayout>(R.id.mine_setting_panel_row2)?.visibility == View.VISIBLE
            || requireView().findViewById<ConstraintLayout>(R.id.mine_kf)?.visibility == View.VISIBLE
        ) {
            270
        } else {
            180
        }
        // The same condition also shows or hides the bottom strip ll_bom_bp.
        val isShow =  requireView().findViewById<ConstraintLayout>(R.id.mine_setting_panel_row2)?.visibility == View.VISIBLE
                || requireView().findViewById<ConstraintLayout>(R.id.mine_kf)?.visibility == View.VISIBLE
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.ll_bom_bp)?.show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_bom_bp)?.hide()
        }
        // Reassigning layoutParams is what makes the new height trigger a layout pass.
        requireView().findViewById<ConstraintLayout>(R.id.cl_mine_content)?.let { content ->
            content.layoutParams = content.layoutParams.apply {
                height = h.dp2px()
            }
        }
    }

    /**
     * Passes the anchorLevel from the latest user info, or 0 before any info has loaded.
     */
    private fun openSetting() {
        SettingActivity.newInstance(requireActivity(), mViewModel.userInfo.value?.t?.baseInfoVO?.anchorLevel ?: 0)
    }

    override fun lazyLoadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine2
    }

    /**
     * Most handlers read mViewModel.userInfo.value when tapped, so they use the newest data and do
     * nothing where that data is still missing.
     */
    override fun initEvents(rootView: View) {
        requireView().findViewById<ConstraintLayout>(R.id.mine_kf).onClickNew {
            WebActivity.startWeb(requireActivity(), GlobalDataPool.customerUrl)
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_mine_gift).onClickNew {
            mViewGiftModel.searchInfo()
        }

        requireView().findViewById<ConstraintLayout>(R.id.user_xyf).onClickNew {
            val intent = Intent(requireActivity(), XyfCenterActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<ConstraintLayout>(R.id.user_my_package).onClickNew {
            val intent = Intent(requireActivity(), MyPackageActivity::class.java)
            startActivity(intent)
        }

        // Signs in for the item at nowDayIndex - 1, since nowDayIndex counts from 1; with
        // nowDayIndex 3 the grid item at index 2 becomes current.
        requireView().findViewById<TextView>(R.id.tv_sign).onClickNew {
            if (mSignInInfo != null) {
                TodaySignInModel().apply {
                    // getItemOrNull gives null rather than throwing when the index is outside the
                    // adapter's list.
                    this.current = mSignInAdapter.getItemOrNull(mSignInInfo?.nowDayIndex!! - 1)
                    this.signIn()
                }
            } else {
                ToastUtils.show("签到信息获取错误")
            }
        }

        // Opens the sign-in dialog with the cached info and does nothing when none has loaded;
        // showSignDialogLiveData also reaches here through performClick.
        requireView().findViewById<LinearLayout>(R.id.ctl_sign_in).onClickNew {
            if (mSignInInfo != null) {
                val signInDialog = SignInDialog.newInstance(mSignInInfo!!)
                signInDialog.showPositive(
                    requireActivity().supportFragmentManager,
                    "SignInDialog"
                )

            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_rz).onClickNew(llRzClick)
        /*常见问题*/
        requireView().findViewById<ConstraintLayout>(R.id.mine_qa_panel).onClickNew {
            mViewModel.userInfo.value?.t?.customerInfoVO?.let { customerInfoVO ->
                HelpAndBackActivity.newInstance(
                    requireActivity(),
                    customerInfoVO,
                    mViewModel.userInfo.value?.t?.customerUrl
                )
            }
        }
        //主播访客
        requireView().findViewById<ConstraintLayout>(R.id.ll_visitor).onClickNew {
            val intent = Intent(requireActivity(), VisParentActivity::class.java)
            requireActivity().startActivity(intent)
        }

        // 主播动态
        requireView().findViewById<ConstraintLayout>(R.id.fl_dynic).onClickNew {
            DynamicActivity.newInstance(requireActivity(), userId, postNum)
        }

        // 提现
        requireView().findViewById<ImageView>(R.id.ll_withdraw).onClickNew(withdrawClick)

        // 开通会员 / 续费
        requireView().findViewById<ImageView>(R.id.iv_open_vipbt).onClickNew(MineVipClick())

        requireView().findViewById<ConstraintLayout>(R.id.user_invite_panel).onClickNew {
            mViewModel.userInfo.value?.t?.shareUrl?.let {
                WebActivity.startWeb(requireActivity(), it)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.ll_user_profile_panel).onClickNew {
            HomePageActivity.newInstance(requireActivity(), SessionUtils.userId)
        }

        requireView().findViewById<ConstraintLayout>(R.id.mine_setting_panel).onClickNew {
            openSetting()
        }
        requireView().findViewById<ConstraintLayout>(R.id.mine_setting_panel_row2).onClickNew {
            openSetting()
        }

        requireView().findViewById<ConstraintLayout>(R.id.user_auth_panel).onClickNew(userAuthClick)
        // 跳转到编辑个人资料页面
        requireView().findViewById<ImageView>(R.id.tv_edit).onClickNew {
            val settingPageIntent = Intent(requireActivity(), EditInfoActivity::class.java)
            if (ForceUtils.activityMatch(settingPageIntent)) {
                startActivity(settingPageIntent)
            }
        }
        // 用户等级
        requireView().findViewById<ConstraintLayout>(R.id.user_level_panel).onClickNew {
            requireActivity().startActivity<LevelCenterActivity>()
        }
        // 充值中心
        requireView().findViewById<ImageView>(R.id.fl_recharge).onClickNew {
            requireActivity().startActivity<RechargeCenterActivity>()
        }

        // The dialog returns the entered code through its callback; binding goes through the
        // shared invite model, whose result the mInviteBasicBean observer handles.
        requireView().findViewById<RelativeLayout>(R.id.fill_invite_code_panel).onClickNew {
            RegisterInviteCodeFragment().apply {
                setCall(object : RegisterInviteCodeFragment.GetCode {
                    override fun getCode(code: String) {
                        mInviteViewModel.bindInviteCode(code)
                    }
                })
            }.show(parentFragmentManager, "RegisterInviteCodeFragment")
        }

    }



    /**
     * Shows the gift panel, loads mine_gift.pag from assets into the PAG view and loops it, since
     * a repeat count of -1 means unlimited; the countdown starts before playback begins.
     */
    private fun startPag() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_mine_gift).show()
        //1.加载pag文件
        val pagFile = PAGFile.Load(requireActivity().assets, "mine_gift.pag")
        //2.显示到pagImageViewj
        requireView().findViewById<PAGImageView>(R.id.pag_water).show()
        requireView().findViewById<PAGImageView>(R.id.pag_water).setComposition(pagFile)
        //3.设置循环播放
        requireView().findViewById<PAGImageView>(R.id.pag_water).setRepeatCount(-1)
        // Every animation callback is empty; playback drives no other behaviour.
        requireView().findViewById<PAGImageView>(R.id.pag_water)
            .addListener(object : PAGImageView.PAGImageViewListener {
                override fun onAnimationStart(p0: PAGImageView?) {

                }

                override fun onAnimationEnd(p0: PAGImageView?) {

                }

                override fun onAnimationCancel(p0: PAGImageView?) {

                }

                override fun onAnimationRepeat(p0: PAGImageView?) {

                }

                override fun onAnimationUpdate(p0: PAGImageView?) {

                }

            })
        startTick()
        //4.设置pagImageView播放
        requireView().findViewById<PAGImageView>(R.id.pag_water).play()
    }

    /**
     * Disposing any earlier subscription first keeps repeated loadData calls from running two
     * timers that both lower giftTime.
     */
    private fun startTick() {
        stopTick()
        // intervalRange emits giftTime + 1 values, the first at once (delay 0) and then one per
        // second, delivered on the main thread because tickData touches views.
        disposable = Observable.intervalRange(1, giftTime + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::tickData, ::tickErrorHandler, ::tickComplete)

    }

    /**
     * With giftTime 3, ticks at 0 s, 1 s and 2 s leave 2, 1 and 0; the first two show the
     * formatted time, and reaching 0 hides the panel and disposes the timer.
     */
    private fun tickData(num: Long) {
        giftTime -= 1L
        if (giftTime > 0) {
            val timer = TimeUtils.countDownTimeFormat(giftTime)
            requireView().findViewById<TextView>(R.id.tv_mine_count).text = timer
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_mine_gift).hide()
            stopTick()
        }
    }

    private fun tickErrorHandler(t: Throwable) {

    }

    /**
     * Runs if the interval finishes without being disposed, and hides the gift panel just as a
     * tick reaching zero does.
     */
    private fun tickComplete() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_mine_gift).hide()
    }

    /**
     * Disposes only a live subscription; safe to call when no timer was ever started.
     */
    fun stopTick() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.queryInfo()
    }

    /**
     * Stopping the timer before the view goes away prevents later ticks from calling requireView
     * on a destroyed view.
     */
    override fun onDestroyView() {
        stopTick()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): MineFragment2 = MineFragment2()
    }

    /**
     * Looks for the "Visit" tab's addCount; if several tabs have that type the last one wins, and
     * a missing list gives 0.
     */
    private fun judgeRedPoint() {
        val visit = mViewModel.userInfo.value?.t?.userDataTabList?.let {
            var num = 0
            for (element in it) {
                if (element.userDataTabType == "Visit") {
                    num = element.addCount
                }
            }
            num
        } ?: 0
        // The activity-scoped main model turns the tab red point on when there are new visits.
        mMainViewModel.showMineRedPoint.value = visit > 0
    }

    /**
     * 加载广告位
     */
    private fun loadAd(adList: List<AdInfoBean>?) {
            // Three cases: null hides the banner; an empty list clears and stops a visible banner,
            // then hides it; a non-empty list shows it with 10 dp page margins.
            val bannerAD = requireView().findViewById<BGABanner>(R.id.bannerAD)
            if (adList != null) {
                // adList is already non-null here, so this is only an emptiness check.
                if (adList.isNullOrEmpty()) {
                    if (bannerAD.isVisible) {
                        bannerAD?.setAutoPlayAble(false)
                        bannerAD?.setAllowUserScrollable(false)
                        bannerAD?.setData(adList, null)
                        bannerAD?.hide()
                    }
                } else {
                    bannerAD?.show()
                    bannerAD?.setData(adList, null)
                    // A single ad is shown without auto-play; two or more auto-play and start from
                    // the first page.
                    bannerAD?.setAutoPlayAble(adList.size > 1)
                    bannerAD?.viewPager?.pageMargin = 10.dp2px()
                    if (adList.size > 1) {
                        bannerAD?.setCurrentItem(0)
                    }
                }
            } else {
                bannerAD?.hide()
            }

    }
    override fun isRegisterEventBus() = true
    override fun showLoadState(state: NetState) {
    }

    /**
     * Received on the main thread after a sign-in; it marks today's item as signed with the
     * event's picture and turns the button into a disabled "signed" state without re-querying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInformationChangeEvent(event: UserInfoChangeEvent) {

        val signInInfo = mSignInInfo

        // Does nothing if no sign-in info is cached; otherwise today's item is found at
        // nowDayIndex - 1, as in the sign button.
        if (signInInfo != null) {
            requireView().findViewById<TextView>(R.id.tv_sign).text = "已签到"
            (signInInfo.signDetailList[signInInfo.nowDayIndex - 1] as SignDetailItem).hasSigned = true
            (signInInfo.signDetailList[signInInfo.nowDayIndex - 1] as SignDetailItem).pic = event.pic

            requireView().findViewById<TextView>(R.id.tv_sign).isSelected =
                    false
            requireView().findViewById<TextView>(R.id.tv_sign).isEnabled = false
            requireView().findViewById<TextView>(R.id.tv_sign).setTextColor(
                    Color.parseColor("#999999")
                )

            // Giving the edited list back to the adapter redraws the grid with today's item
            // selected.
            mSignInAdapter.setList(signInInfo.signDetailList)
            // Shows daysNum + 1 while leaving the stored daysNum unchanged; with daysNum 4 the
            // title becomes 5 days.
            requireView().findViewById<TextView>(R.id.tv_sign_in_title).text =
                "${signInInfo.daysNum + 1}天"
            mSignInInfo?.signDetailList = signInInfo.signDetailList
            mSignInInfo?.nowDaySigned = true
        }


    }

    /**
     * A successful recharge hides the gift offer panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChargeSuccessEvent(event: RechargeSuccessEvent) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_mine_gift).hide()
    }

}

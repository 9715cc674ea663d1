/*
 * Shows the withdrawal screen: a three-column grid of amount templates, the payout types, an
 * optional coupon and tip text, all filled from the activity-scoped WithDrawModel list. Tapping a
 * template opens ChangeRechargeDialog, and the chosen type index flows into drawMoney. drawMoney
 * either submits the withdrawal or sends the user to bind WeChat or Alipay, or to real-name
 * verification. Bind results, auth codes and coupon picks arrive through LiveData observers and
 * EventBus subscribers. These update shared fields (currentSelect, typeSelect, bagId, mTicketList)
 * that drawMoney reads later. EventBus registration happens in initViews and is undone in
 * onDestroy.
 */
package com.bridedor.shiyu.core.ui.withdraw

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.TicketList
import com.bridedor.shiyu.bean.beans.WithDrawBean
import com.bridedor.shiyu.bean.beans.WithDrawType
import com.bridedor.shiyu.bean.events.AliAuthCodeEvent
import com.bridedor.shiyu.bean.events.WeiXinCodeEvent
import com.bridedor.shiyu.bean.events.YHQCancelEvent
import com.bridedor.shiyu.bean.events.YHQEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.manager.AliPayManager
import com.bridedor.shiyu.core.ui.dialog.ChangeRechargeDialog
import com.bridedor.shiyu.core.viewmodel.UserBindViewModel
import com.bridedor.shiyu.core.viewmodel.WithDrawModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.interfaces.routerservice.LoginAndShareService
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.recycler.decoration.GridLayoutSpaceItemDecoration2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithDrawFragment : BaseLazyFragment() {
    /**
     * Coupon currently applied, or null when none. SetYHQCode sets it; the cancel event and every
     * list reload clear it. drawMoney compares its money with the chosen template.
     */
    var mTicketList: TicketList? = null
    override fun getLayoutId(): Int = R.layout.fragment_withdraw
    /**
     * Index into withdrawTypeAdapter picked in ChangeRechargeDialog; in the binding branch index 0
     * is sent to WeChat auth and any other index to Alipay.
     */
    var typeSelect: Int = 0

    override fun onResume() {
        super.onResume()
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Attaches the list observer that fills withdrawAdapter, withdrawTypeAdapter and
        // tickAdapter, which drawMoney and the coupon sheet depend on.
        initViewModel()

        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
            GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            GridLayoutSpaceItemDecoration2(dp2px(10F))
        )
        // Stores the tapped position and redraws so convert marks only that cell selected. The
        // type dialog opens only when the list value is non-null, and its callback sets typeSelect
        // before calling drawMoney.
        withdrawAdapter.setOnItemClickListener { _, _, position ->
            currentSelect = position
            withdrawAdapter.notifyDataSetChanged()
            val dialog = actViewModel.withDrawBeanList?.value?.let {
                ChangeRechargeDialog.newInstance(it)
            }
            dialog?.setListner(object : ChangeRechargeDialog.RechargeStyle {
                override fun zf(typeSelectt: Int) {
                    typeSelect = typeSelectt
                    drawMoney()
                }
            })
            dialog?.show(parentFragmentManager, "ChangeRechargeDialog")

        }
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = withdrawAdapter

        val bindWinXinData = userBindViewModel.bindWinXinData
        // On a successful WeChat bind, refreshes user info and reloads the list so the type's bind
        // flag read by drawMoney is current.
        bindWinXinData.observe(this) { data ->
            when (data.state) {
                NetStateType.SUCCESS -> {
                    ToastUtils.show("绑定微信成功")
                    userBindViewModel.queryInfo(QueryType.REFRESH)
                    actViewModel.queryWithDrawList()
                }
                NetStateType.ERROR -> {
                    logger.info("绑定微信报错")
                    ToastUtils.show(data.error?.busiMessage.toString())
                }
                else -> {}
            }

        }

        val aliPayAuth = userBindViewModel.aliPayAuth
        // Alipay binding runs server auth info, then the SDK auth in AliPayManager, then an
        // AliAuthCodeEvent handled by receiveAliCode. bindAliPay follows, and its result lands in
        // the bindAliData observer.
        aliPayAuth.observe(this) { data ->
            when (data.state) {
                NetStateType.SUCCESS -> {
                    val info = data.requireT()
                    logger.info("获取后台支付宝授权信息成功 开始发起授权")

                    AliPayManager.aliAuth(requireActivity(), info.authInfo)
                }
                NetStateType.ERROR -> {
                    ToastUtils.show(data.error?.busiMessage.toString())
                }
                else -> {}
            }
        }

        val bindAliData = userBindViewModel.bindAliData
        bindAliData.observe(this) { data ->
            when (data.state) {
                NetStateType.SUCCESS -> {
                    ToastUtils.show("绑定支付宝成功")
                    userBindViewModel.queryInfo(QueryType.REFRESH)
                    actViewModel.queryWithDrawList()
                }
                NetStateType.ERROR -> {
                    logger.info("绑定支付宝报错")
                    ToastUtils.show(data.error?.busiMessage.toString())
                }
                else -> {}
            }
        }
        // Passes the coupon list from the latest response to the sheet; a pick comes back as
        // YHQEvent and a cancel as YHQCancelEvent.
        requireView().findViewById<ConstraintLayout>(R.id.cl_withdraw_yh).onClickNew {
            val mWithDrawYHFragment = WithDrawYHFragment.newInstance(tickAdapter)
            mWithDrawYHFragment.show(parentFragmentManager, "mWithDrawYHFragment")
        }
    }

    /**
     * Payout types from the latest response, indexed by typeSelect; replaced on every list
     * emission.
     */
    var withdrawTypeAdapter: List<WithDrawType>? = null

    // Withdraws only when the chosen type is bound and authorized; otherwise prompts to bind or verify
    private fun drawMoney() {
        // Flags are compared with the exact string "True"; null or any other value takes the
        // bind-prompt branch.
        val bind = withdrawTypeAdapter?.get(typeSelect)?.bind
        if (bind == "True") {
            val realname = withdrawTypeAdapter?.get(typeSelect)?.authorized
            if (realname == "True") {
                // Returns silently when no template is selected (currentSelect is -1) or the
                // position no longer exists.
                val withDrawBean = withdrawAdapter.getItemOrNull(currentSelect) ?: return
                val withDrawTypeAdapter = withdrawTypeAdapter?.get(typeSelect) ?: return

                actViewModel.doWithDraw(
                    withDrawBean.tplId,
                    withDrawTypeAdapter.type,
                    yunCoustomerUrl,
                    if (withDrawBean.money == mTicketList?.money) bagId else ""
                )
            } else {
                // The server-provided errorContent and errorTitle are used when present. Only the
                // second callback does anything: it opens the RealName touch target.
                MyAlertDialog(requireActivity()).showAlertWithOKAndCancel(
                    withdrawTypeAdapter?.get(typeSelect)?.errorContent ?: "实名",
                    MyAlertDialog.MyDialogCallback({

                    }, {
                        AppHelper.openTouch("RealName")
                    }),
                    withdrawTypeAdapter?.get(typeSelect)?.errorTitle ?: "",
                    "去实名",
                    null,
                    false,
                    false
                )
            }
        } else {
            MyAlertDialog(requireActivity()).showAlertWithOKAndCancel(
                withdrawTypeAdapter?.get(typeSelect)?.errorContent ?: "绑定",
                MyAlertDialog.MyDialogCallback({

                }, {
                    // Index 0 starts WeChat auth through the router service, doing nothing if that
                    // service resolved to null. Any other index requests Alipay auth info, which
                    // triggers the aliPayAuth observer.
                    if (typeSelect == 0) {
                        wxService?.weiXinAuth(requireActivity())

                    } else {
                        userBindViewModel.getAliPayAuthInfo()
                    }
                }),
                withdrawTypeAdapter?.get(typeSelect)?.errorTitle ?: "",
                "去绑定",
                null,
                false,
                false
            )
        }
    }

    /**
     * Scoped to the host activity, so the list and withdrawal calls are shared with it and its
     * other fragments.
     */
    val actViewModel by activityViewModels<WithDrawModel>()
    /**
     * Built by a direct constructor call rather than a ViewModel provider, so it lives only as
     * long as this fragment object.
     */
    val userBindViewModel by lazy {
        UserBindViewModel()
    }
    /**
     * -1 means no template chosen yet.
     */
    var currentSelect = -1
    val withdrawAdapter: BaseQuickAdapter<WithDrawBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<WithDrawBean, BaseViewHolder>(
            R.layout.item_withdraw
        ) {
            override fun convert(holder: BaseViewHolder, info: WithDrawBean) {
                // Selection is shown through the view's selected state, recomputed on every bind
                // from currentSelect.
                holder.getView<View>(R.id.rootView)
                    .isSelected = currentSelect == holder.adapterPosition
                val tvRealCoin = holder.getView<TextView>(R.id.tv_real_coin)
                // yhSelect is set by the coupon events for templates whose money matches the
                // applied coupon.
                if (info.yhSelect) {
                    val builder = SpannableStringBuilder()
                    // Requires money of at least one character and paymentMoney of at least two.
                    // Example: with money of length 4 and paymentMoney of length 5, it shows money
                    // chars 0–2, a space, then paymentMoney chars 3–4, and the 16dp span covers
                    // the space and that suffix.
                    builder.append(info.money.subSequence(0, info.money.length - 1))
                    var start = 0
                    val end: Int
                    start = builder.length
                    val sizeSpan = AbsoluteSizeSpan(16, true)
                    builder.append(" ")
                    builder.append(
                        info.paymentMoney.subSequence(
                            info.paymentMoney.length - 2,
                            info.paymentMoney.length
                        )
                    )
                    end = builder.length
                    builder.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    val span = SpannedString(builder)
                    tvRealCoin.text = span
                } else {
                    tvRealCoin.text = info.paymentMoney.toString()
                }


                // Splits money before its last character. For a length-3 value, chars 0–1 are
                // appended (length 2), so start is 2; the space and last char bring end to 4. The
                // 16dp span covers indices 2–4.
                val text = SpannableStringBuilder()
                text.append(info.money.subSequence(0, info.money.length - 1))
                var start = 0
                val end: Int
                start = text.length
                val sizeSpan = AbsoluteSizeSpan(16, true)
                text.append(" ")
                text.append(info.money.subSequence(info.money.length - 1, info.money.length))
                end = text.length
                text.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val span = SpannedString(text)

                holder.getView<TextView>(R.id.tv).text = span

                // The quick badge shows only for the exact string "True".
                holder.getView<View>(R.id.iv_quick).visibility =
                    if (info.quick == "True") View.VISIBLE else View.GONE
            }
        }
    }

    override fun initEvents(rootView: View) {
        requireView().findViewById<TextView>(R.id.tv_service).onClickNew {
            val activity = requireActivity()
            // Opens the customer page only once the list is loaded and has a non-null customerUrl.
            actViewModel.withDrawBeanList.value?.customerUrl?.let {
                WebActivity.startWeb(activity, it)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_withdrawrecord).onClickNew {
            // TYPE 1 is handed to ExchangeDetailActivity through the route bundle.
            ARouter.getInstance().build("/core/activity/ExchangeDetailActivity")
                .with(bundleOf("TYPE" to 1))
                .navigation()
        }
        requireView().findViewById<TextView>(R.id.tv_incomedetail).onClickNew {
            ARouter.getInstance().build("/core/activity/IncomeDetailActivity")
                .navigation()
        }
    }

    /**
     * Resolved lazily on the first WeChat bind attempt; the safe cast leaves it null if the route
     * does not yield a LoginAndShareService.
     */
    private val wxService by lazy {
        ARouter.getInstance().build("/app/service/LoginAndShareService").navigation() as? LoginAndShareService
    }

    /**
     * Set from the list response when non-empty and forwarded to doWithDraw.
     */
    var yunCoustomerUrl: String = ""
    /**
     * Bag id of the applied coupon, or an empty string when none; drawMoney sends it only for a
     * matching template.
     */
    var bagId: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun YHQCode(event: YHQCancelEvent) {
        // Clears the coupon mark on every template and reapplies the same list so cells rebind at
        // full payment display, then resets the coupon label.
        val originList = withdrawAdapter.data
        originList.forEachIndexed { index, _ ->
            originList[index].yhSelect = false
        }
        mTicketList = null
        withdrawAdapter.setList(originList)
        requireView().findViewById<TextView>(R.id.tv_yh_right).text =
            ""
        requireView().findViewById<TextView>(R.id.tv_yh_right)
            .setTextColor(Color.parseColor("#999999"))
        bagId = ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SetYHQCode(event: YHQEvent) {
        mTicketList = event.mTicketList
        bagId = event.mTicketList.bagId
        requireView().findViewById<TextView>(R.id.tv_yh_right).text =
            event.mTicketList.ticketName
        requireView().findViewById<TextView>(R.id.tv_yh_right)
            .setTextColor(Color.parseColor("#ED1212"))
        val originList = withdrawAdapter.data
        originList.forEachIndexed { index, data ->
            originList[index].yhSelect = false
            if (data.money == event.mTicketList.money) {
                originList[index].yhSelect = true
            }
        }
        withdrawAdapter.setList(originList)
    }

    /**
     * Coupons from the latest response, handed to WithDrawYHFragment.
     */
    var tickAdapter = mutableListOf<TicketList>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWeiXinCode(event: WeiXinCodeEvent) {
        logger.info("收到微信授权code:${event.code}")
        userBindViewModel.bindWinXin(event.code)
    }


    private fun initViewModel() {
        // Each emission resets coupon state and its label, because the new template list may not
        // contain the old coupon's amount.
        actViewModel.withDrawBeanList.observe(this) { list ->
            bagId = ""
            mTicketList = null
            requireView().findViewById<TextView>(R.id.tv_yh_right).text = ""
            requireView().findViewById<TextView>(R.id.tv_yh_right)
                .setTextColor(Color.parseColor("#999999"))
            tickAdapter = list.ticketList
            withdrawAdapter.setList(list.tplList)
            withdrawTypeAdapter = list.typeList
            // Only the first occurrence of the agreement title is colored and made clickable,
            // since the span range comes from indexOf.
            if (list.withdrawTips.toString().contains("《灵活就业合作伙伴协议》")) {
                val builder = SpannableStringBuilder(list.withdrawTips.toString())
                val string = list.withdrawTips.toString()
                if (string.contains("《灵活就业合作伙伴协议》")) {
                    val text = "《灵活就业合作伙伴协议》"
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            WebActivity.startWeb(requireActivity(), list.protocolUrl.toString())
                        }

                        // Suppresses the underline that ClickableSpan would otherwise draw.
                        override fun updateDrawState(textStyle: TextPaint) {
                            textStyle.isUnderlineText = false
                        }
                    }
                    val indexOf = string.indexOf(text)
                    builder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#ED3733")),
                        indexOf,
                        indexOf + text.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                        clickableSpan,
                        indexOf,
                        indexOf + text.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                requireView().findViewById<TextView>(R.id.tv_tip)?.movementMethod =
                    LinkMovementMethod.getInstance()
                requireView().findViewById<TextView>(R.id.tv_tip)?.text = builder
            } else {
                requireView().findViewById<TextView>(R.id.tv_tip).text = list.withdrawTips
            }

            // An empty URL hides both the agreement row and the tax label. Otherwise the URL is
            // stored for doWithDraw and opened on tap.
            if (list.yunCustomerUrl.isNotEmpty()) {
                val obString = SpannableString("提现个税问题咨询")
                val span = UnderlineSpan()
                // The range 0–8 spans the full eight-character label.
                obString.setSpan(span, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.tv_control).text = obString
                yunCoustomerUrl = list.yunCustomerUrl
                requireView().findViewById<TextView>(R.id.tv_control).setOnClickListener {
                    // Opens from the current top activity rather than this fragment's activity.
                    WebActivity.startWeb(
                        ActivityUtils.getTopActivity(),
                        list.yunCustomerUrl
                    )
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_agree).hide()
                requireView().findViewById<TextView>(R.id.tv_control).hide()
            }
        }
    }

    fun onRefresh() {
        // Skips the query when the fragment is not attached; otherwise the list observer
        // repopulates the screen.
        if (!isAdded || activity == null || requireActivity() == null) {
            return
        }
        actViewModel.queryWithDrawList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAliCode(event: AliAuthCodeEvent) {

        logger.info("收到支付宝授权code:${event.code}")
        // The Alipay auth code feeds bindAliPay, whose result is handled by the bindAliData
        // observer.
        userBindViewModel.bindAliPay(event.code)
    }


    override fun lazyLoadData() {
        // The first lazy load triggers the list query, and initViewModel's observer renders it.
        actViewModel.queryWithDrawList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViews, so subscribers stay active until the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this)
    }

}

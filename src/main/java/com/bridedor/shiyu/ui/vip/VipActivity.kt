/*
 * Shows the VIP membership screen, with purchasable plans in a horizontal list, privileges in a
 * four-column grid and a button that starts payment for the selected plan.
 * VipCenterViewModel.vipInfo, queried on every resume and after a successful payment event, fills
 * the header, plan list, labels and agreement links. Selecting a plan copies its fields into
 * currentRechargeTpl, which the open button hands to RechargeCenterViewModel before showing
 * PayDialogFragment. The chosen pay type returns through payTypeData, saveAppPay builds a PayForm,
 * and payValue or circlePayValue then starts the WeChat or Alipay call.
 */
package com.bridedor.shiyu.ui.vip

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.bean.beans.PayResultInfo
import com.bridedor.shiyu.bean.beans.RechargeTpl
import com.bridedor.shiyu.bean.beans.VipPrivilege
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.core.manager.AliPayManager
import com.bridedor.shiyu.core.ui.recharge.RechargeCenterViewModel
import com.bridedor.shiyu.core.ui.vip.VipCenterViewModel
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.routerservice.LoginAndShareService
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.ApllyVipDialog
import com.bridedor.shiyu.ui.dialog.PayDialogFragment
import com.bridedor.shiyu.ui.dialog.VipQyFragment
import com.bridedor.shiyu.ui.dialog.VipRecordFragment
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils

import kotlinx.android.synthetic.main.act_new_vip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

@Route(path = "/app/activity/VipActivity")
class VipActivity : BaseVMActivity<VipCenterViewModel>() {
    /**
     * Second view model, scoped to this activity through viewModels(); it runs the daily award,
     * the pay-type choice and order creation.
     */
    private val mRechargeViewModel: RechargeCenterViewModel by viewModels()
    private val mVip: VipAdapter by lazy { VipAdapter() }

    private val mVipTq: VipTqAdapter by lazy { VipTqAdapter() }

    /**
     * Copied into every PayForm built by saveAppPay; nothing in this class changes it.
     */
    private var triggerType = "Center"

    /**
     * Position of the selected plan in mVip.data; reset to 0 on each successful vipInfo and set on
     * item click.
     */
    var payIndex = 0

    var protocolUrl = ""
    var renewalUrl = ""

    var currentSelRechargeTpl: RechargeTpl? = null

    /**
     * One instance mutated in place and assigned to mRechargeViewModel.currentSelRechargeTpl, so
     * later selections also change what the view model holds.
     */
    val currentRechargeTpl = RechargeTpl()

    /**
     * Set from the opened flag of vipInfo; decides whether back closes at once or asks for
     * confirmation first.
     */
    var isOpen = false

    var result:AwardDetailList? = null

    override fun getLayoutId(): Int {
        return R.layout.act_new_vip
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        header_page.textTitle.text="VIP专属特权"
        header_page.textTitle.textColor=Color.WHITE
        header_page.imageViewBack.imageResource=R.mipmap.icon_back_white
        rv_pay.layoutManager=LinearLayoutManager(this).apply {
            orientation= LinearLayoutManager.HORIZONTAL
        }
        rv_pay.adapter=mVip
        rv_tq.layoutManager=GridLayoutManager(this,4)
        rv_tq.adapter=mVipTq
        onclick()
        initViewModel()
    }

    /**
     * True when value has no fractional part: 30.0 % 30 is 0.0, so the label reads "30元立即开通"; 19.9
     * % 19 is about 0.9, so it reads "19.9元立即开通". For 0.0, toInt() is 0 and x % 0 gives NaN, which
     * is not 0.0, so the result is false.
     */
    fun isInteger(value: Double): Boolean {
        return if (value.isInfinite() || value.isNaN()) false else value%value.toInt() == 0.0
    }

    private fun initViewModel() {
        // True here means the daily award was just claimed; a selected iv_get_fl is read by its
        // click handler as already claimed today.
        mRechargeViewModel!!.vipEveData.observe(this, Observer { b ->
            if (b) {
                iv_get_fl.isSelected=true
            }
        })

        // Each successful response reselects the first plan, so a choice made before a resume or a
        // payment is replaced.
        mViewModel.vipInfo.observe(this, Observer { data ->
            if (data.isSuccess) {
                // An empty plan list skips all plan UI and leaves currentRechargeTpl with its
                // previous values.
                if (data.requireT().tplList.size > 0) {
                    payIndex = 0
                    data.requireT().tplList[payIndex].selected = true
                    mVip.setList(data.requireT().tplList)

                    // Members always see the renewal label; others see the price of the selected
                    // plan, formatted through isInteger.
                    if (SessionUtils.isVip) {
                        tv_open_vip.setText("立即续费")
                    } else {
                        if (isInteger(mVip.data.get(payIndex).money)) {
                            tv_open_vip.setText(mVip.data
                                .get(payIndex).money.toInt().toString() + "元立即开通")
                        } else {
                            tv_open_vip.setText(mVip.data
                                .get(payIndex).money.toString() + "元立即开通")
                        }
                    }
                    // leftTag drives the badge; a null or empty tag hides it.
                    if (data.requireT().tplList.get(payIndex).leftTag.isNullOrEmpty()) {
                        iv_xyhshare.hide()
                    } else {
                        iv_xyhshare.setText(data.requireT().tplList.get(payIndex).leftTag)
                        iv_xyhshare.show()
                    }

                    if (data.requireT().tplList.get(payIndex).nextTips.length > 0) {
                        tv_pay_content.show()
                        tv_pay_content.setText(data.requireT().tplList.get(payIndex).nextTips)
                    } else {
                        tv_pay_content.hide()
                    }

                    // saveAppPay later reads tplId and subscribe from this object; only its fields
                    // are replaced, so the reference already held by the view model stays current.
                    currentRechargeTpl.money = data.requireT().tplList.get(payIndex).money
                    currentRechargeTpl.tplId = data.requireT().tplList.get(payIndex).tplId
                    currentRechargeTpl.subscribe = data.requireT().tplList.get(payIndex).subscribe
                    currentRechargeTpl.givenBeans = data.requireT().tplList.get(payIndex).giveBeans

                }
                GlideUtil.loadCircular(this, data.requireT().headPic, vip_header)
                tv_vip_name.setText(data.requireT().nickname)
                protocolUrl = data.requireT().protocolUrl
                // Both renewal agreement views are shown or hidden together, depending on whether
                // a renewal URL exists.
                if (data.requireT().renewalUrl.isNullOrEmpty()) {
                    tv_xy2.hide()
                    tv_xy3.hide()
                } else {
                    tv_xy2.show()
                    tv_xy3.show()
                }
                renewalUrl = data.requireT().renewalUrl
                // An open membership shows the member background, expiry detail and the
                // daily-award button; otherwise the button is hidden and a not-opened text
                // appears.
                if (data.requireT().opened) {
                    isOpen = true
                    cl_container_vip.setBackgroundResource(R.mipmap.vip_get_jl_bg)
                    iv_get_fl.show()
                    tv_vip_time.setText(data.requireT().detail)
                    tv_vip_time.setTextColor(Color.parseColor("#A0B9D3"))
                    // Compared with the exact string "True"; any other value leaves the award
                    // button unselected, meaning it can still be claimed.
                    if (data.requireT().receivedDayAward=="True"){
                        iv_get_fl.isSelected=true
                    }else{
                        iv_get_fl.isSelected=false
                    }
                }else{
                    isOpen = false
                    iv_get_fl.hide()
                    cl_container_vip.setBackgroundResource(R.mipmap.vip_message_info)
                    tv_vip_time.setText("尚未开通VIP")
                    tv_vip_time.setTextColor(Color.parseColor("#A0B9D3"))
                }
                // The special benefits block is hidden when the server sends no special
                // privileges.
                if (data.requireT().specialPrivilege.size == 0) {
                    cl_vip_fl.hide()
                }
                mVipTq.setList(data.requireT().privilegeList)


            }

        })

        // Only "AlipayApp" and "WXPayApp" lead to order creation; any other pay type string is
        // ignored.
        mRechargeViewModel?.payTypeData?.observe(this, Observer { s ->
            if (s == "AlipayApp") { //支付宝
                saveAppPay("AlipayApp")
            } else if (s == "WXPayApp") { //微信
                saveAppPay("WXPayApp")
            }
        })
        // payValue carries one-off orders and circlePayValue carries recurring ones; each is
        // routed to its own call.
        mRechargeViewModel.payValue.observe(this, Observer { info -> callPay(info) })

        mRechargeViewModel.circlePayValue.observe(this, Observer { info -> callCirclePay(info) })
    }

    private fun onclick() {
        iv_get_fl.onClickNew {
            // A selected button means today's award was claimed, so a click only shows a toast
            // instead of another request.
            if (iv_get_fl.isSelected) {
                ToastUtils.show("今日福利已领")
            }else{
                mRechargeViewModel!!.getReceiveDayAward()

            }

        }
        iv_vip_record.onClickNew {
            VipRecordFragment.newInstance().show(supportFragmentManager, "mVipRecordFragment")
        }
        tv_xy1.onClickNew {
            WebActivity.startWeb(this, protocolUrl)

        }
        tv_xy3.onClickNew {
            WebActivity.startWeb(this, renewalUrl)

        }
        // Clears every selection flag, marks the clicked plan, refreshes the label, tips, badge
        // and currentRechargeTpl, then redraws the whole list so the old highlight disappears.
        mVip.setOnItemClickListener { adapter, view, position ->
            payIndex = position
            for ((index, item) in mVip.data.withIndex()) {
                item.selected = false
            }
            mVip.data.get(position).selected = true
            if (SessionUtils.isVip) {
                tv_open_vip.setText("立即续费")
            } else {
                if (isInteger(mVip.data.get(payIndex).money)) {
                    tv_open_vip.setText(mVip.data
                        .get(payIndex).money.toInt().toString() + "元立即开通")
                } else {
                    tv_open_vip.setText(mVip.data
                        .get(payIndex).money.toString() + "元立即开通")
                }

            }

            if (mVip.data.get(payIndex).nextTips.length > 0) {
                tv_pay_content.show()
                tv_pay_content.setText(mVip.data.get(payIndex).nextTips)
            } else {
                tv_pay_content.hide()
            }

            currentRechargeTpl.money = mVip.data.get(payIndex).money
            currentRechargeTpl.tplId = mVip.data.get(payIndex).tplId
            currentRechargeTpl.subscribe = mVip.data.get(payIndex).subscribe
            currentRechargeTpl.givenBeans = mVip.data.get(payIndex).giveBeans
            if (mVip.data.get(payIndex).leftTag.isNullOrEmpty()) {
                iv_xyhshare.hide()
            } else {
                iv_xyhshare.show()
                iv_xyhshare.setText(mVip.data.get(payIndex).leftTag)
            }
            mVip.notifyDataSetChanged()
        }
        mVipTq.setOnItemClickListener { adapter, view, position ->
            val fragment = VipQyFragment.newInstance(mVipTq.data as ArrayList<VipPrivilege>, position)
            fragment.show(supportFragmentManager, "VipQyFragment")

        }
        tv_open_vip.onClickNew {
            // The template is handed over on every tap; with an empty plan list the bounds check
            // skips the dialog.
            mRechargeViewModel.currentSelRechargeTpl = currentRechargeTpl
            if (payIndex < mVip.data.size) {
                var payTypes = mVip.data.get(payIndex).payTypes
                val fragment = PayDialogFragment()
                fragment.setPayType(payTypes)
                fragment.show(supportFragmentManager, "RechargeTypeFragment")
            }

        }
        // Same rule as onBackPressed: members leave at once, others must confirm in
        // showDialogBack.
        header_page.imageViewBack.onClickNew {
            if (isOpen){
                finish()
            }else{
                showDialogBack()
            }

        }


    }

    override fun onBackPressed() {
        if (isOpen){
            finish()
        }else{
            showDialogBack()
        }
    }

    /**
     * Stops with a toast when the network is down, no session id exists or the view model has no
     * template; otherwise it picks the subscription or one-off order API by the template's
     * subscribe flag.
     */
    private fun saveAppPay(payType: String) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(R.string.net_is_down)
            return
        }
        if (TextUtils.isEmpty(SessionUtils.getSessionId())) {
            ToastUtils.show(R.string.not_login)
            return
        }

        val currentSelRechargeTpl = mRechargeViewModel.currentSelRechargeTpl ?: run {
            ToastUtils.show("请先选择充值对象")
            return
        }

        val payForm = PayForm()
        payForm.payType = payType
        payForm.tplId = currentSelRechargeTpl.tplId
        payForm.rechargeEntry = "VipCenter"
        payForm.triggerType = triggerType
        if (currentSelRechargeTpl.subscribe) {
            mRechargeViewModel.createSubscribeAppPay(payForm)
        } else {
            mRechargeViewModel.queryNewCreateAppPay(payForm)
        }
    }

    /**
     * Only Alipay has a recurring path here; content is cast to String, and the WeChat branch
     * starts nothing.
     */
    private fun callCirclePay(pay: PayResultInfo) {
        val payType = pay.payType
        if (payType == "AlipayApp") { //支付宝
            // Uses the main activity from CommonInit as the context when one exists and falls back
            // to this screen otherwise.
            AliPayManager.payCycle(CommonInit.getInstance().mainActivity ?: this, pay.content as String)
        } else if (payType == "WXPayApp") { //微信

        }
    }

    private fun callPay(pay: PayResultInfo) {
        val payType = pay.payType
        // A non-empty contentString is opened as a web page, started only when
        // ForceUtils.activityMatch accepts the intent; otherwise the order info goes to the WeChat
        // service.
        if (payType == "WXPayApp") { //微信
            if (pay.contentString.length > 0) {
                val bundle = Bundle()
                bundle.putString("web_url", pay.contentString)
                bundle.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
                val intentToMe = Intent(this, WebActivity::class.java)
                if (ForceUtils.activityMatch(intentToMe)) {
                    intentToMe.putExtras(bundle)
                    startActivity(intentToMe)
                }
            } else {
                wxService?.weiXinPay(this, pay.wxOrderInfo)
            }
        } else if (payType == "AlipayApp") { //支付宝
            AliPayManager.payOrder(CommonInit.getInstance().mainActivity ?: this, pay.alipayOrderInfo)
        }
    }

    /**
     * Resolved through ARouter on first use; as? yields null when the result is not a
     * LoginAndShareService, and the ?. call then skips the WeChat payment.
     */
    private val wxService by lazy {
        ARouter.getInstance().build("/app/service/LoginAndShareService").navigation() as? LoginAndShareService
    }

    override fun onResume() {
        super.onResume()
        // Re-queried on every resume, so returning from payment or agreement pages shows the
        // current membership state.
        mViewModel.queryVipInfo(QueryType.INIT)
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPayResult(result:AwardDetailList) {
        this.result=result
        val fragment = ApllyVipDialog.newInstance(result)
        fragment.show(supportFragmentManager, "ApllyVipDialog")

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：" + result.payResult + " type=" + result.payType)
        // Success reloads vipInfo to show the new membership; cancel, failure and repeated
        // requests only show a toast, and other results are ignored.
        when (result.payResult) {
            PayResult.PAY_SUCCESS -> {
                mViewModel.queryVipInfo(QueryType.INIT)
            }
            PayResult.PAY_CANCEL -> {
                ToastUtils.show("您取消了支付")
            }
            PayResult.PAY_FAIL -> {
                ToastUtils.show("支付失败")
            }
            PayResult.PAY_REPETITION -> {
                ToastUtils.show("重复请求")
            }
            else -> {
            }
        }
    }

    private fun showDialogBack() {
        // The first callback finishes the activity and the second does nothing, so the user stays
        // on this screen.
        val dialog = MyAlertDialog(this)
        dialog.showAlertWithOKAndCancel("开通会员每日可免费领取金币和视频通话券，确认退出?",
            MyAlertDialog.MyDialogCallback({
                finish()
            }, {
            }),"温馨提示","我要开通","确认退出")
    }

}

/*
 * Hosts the recharge screen and drives payment through a RechargeCenterViewModel shared with
 * RechargeCenterFragment. The fragment records the chosen tier and a payment type, and the
 * payTypeData observer checks network, login and tier before asking the view model to create an
 * order. Each order result observed on payValue is launched as a WeChat H5, WeChat SDK or Alipay
 * payment, and both LiveData are reset to null after use. The outcome comes back as a
 * PayResultEvent over EventBus; a success reloads the balance and shows PaySuccessFragment.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.bean.beans.PayResultInfo
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.manager.AliPayManager
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.routerservice.LoginAndShareService
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 充值中心：余额、充值档位（RechargeCenterFragment），下单后拉起微信或支付宝，结果由 PayResultEvent 通知
 */
@Route(path = "/core/activity/RechargeCenterActivity")
class RechargeCenterActivity : BaseActivity() {

    private val mViewModel: RechargeCenterViewModel by viewModels()
    /**
     * Not cancelable, so the order query cannot be dismissed by the back key while it runs.
     */
    private val mLoadingDialog by lazy { LoadingDialog(this).apply { setCancelable(false) } }

    private val wxService: LoginAndShareService? by lazy {
        // Looked up by route path. The as? cast yields null when the route is missing or of
        // another type, and WeChat SDK payment is then skipped.
        ARouter.getInstance().build("/app/service/LoginAndShareService").navigation() as? LoginAndShareService
    }

    override fun getLayoutId() = R.layout.activity_recharge_center

    /**
     * Needed for receivePayResult to be delivered.
     */
    override fun isRegisterEventBus() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "充值中心"
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew { finish() }
        findViewById<ViewPager>(R.id.view_pager).adapter = RechargePagerAdapter(supportFragmentManager, this).apply {
            setTabList(arrayListOf("充值"))
        }

        mViewModel.balance.observe(this) {
            findViewById<TextView>(R.id.tv_balance).text = it.toString()
        }
        //选择的支付方式，处理后清空，避免重新观察时再次下单
        mViewModel.payTypeData.observe(this) {
            // Setting the value to null below re-enters this observer, and this check ignores that
            // call.
            it ?: return@observe
            saveAppPay(it)
            mViewModel.payTypeData.value = null
        }
        mViewModel.payValue.observe(this) {
            // The null comes from the reset below and is skipped the same way.
            it ?: return@observe
            callPay(it)
            mViewModel.payValue.value = null
        }
        mViewModel.isShowPayLoading.observe(this) {
            // A null value counts as false and closes the dialog.
            if (it == true) {
                if (!mLoadingDialog.isShowing) mLoadingDialog.showDialog(R.string.query_order_info)
            } else {
                mLoadingDialog.dismiss()
            }
        }
        // Initial load of balance and tiers; receivePayResult reloads them after a successful
        // payment.
        mViewModel.getRechargeInfo()
    }

    private fun saveAppPay(payType: String) {
        // The checks run in order: network, session, then tier. The first one that fails shows its
        // toast, and no order is placed.
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(R.string.net_is_down)
            return
        }
        if (TextUtils.isEmpty(SessionUtils.getSessionId())) {
            ToastUtils.show(R.string.not_login)
            return
        }
        val tpl = mViewModel.currentSelRechargeTpl ?: run {
            ToastUtils.show("请先选择充值对象")
            return
        }
        mViewModel.queryNewCreateAppPay(PayForm(payType = payType, tplId = tpl.tplId, rechargeEntry = "Center"))
    }

    private fun callPay(pay: PayResultInfo) {
        // Alipay is started from the main activity kept by CommonInit when there is one, and from
        // this screen otherwise; any other payType launches nothing.
        when (pay.payType) {
            "WXPayApp" -> {
                // contentString 不为空时走 H5 微信支付
                if (pay.contentString.isNotEmpty()) {
                    val intent = Intent(this, WebActivity::class.java)
                    // WebActivity is started only when activityMatch accepts the intent; otherwise
                    // the H5 payment is not opened.
                    if (ForceUtils.activityMatch(intent)) {
                        intent.putExtra("web_url", pay.contentString)
                        intent.putExtra(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
                        startActivity(intent)
                    }
                } else {
                    wxService?.weiXinPay(this, pay.wxOrderInfo)
                }
            }
            "AlipayApp" -> AliPayManager.payOrder(CommonInit.getInstance().mainActivity ?: this, pay.alipayOrderInfo)
        }
    }

    /**
     * 支付结果通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：" + result.payResult + " type=" + result.payType)
        when (result.payResult) {
            // Both results count as paid: the balance is refreshed and the success dialog is
            // shown. Results not listed here are ignored.
            PayResult.PAY_SUCCESS, PayResult.IS_PAY -> {
                mViewModel.getRechargeInfo(true)
                PaySuccessFragment().show(supportFragmentManager, "PaySuccessFragment")
            }
            PayResult.PAY_CANCEL -> ToastUtils.show(R.string.pay_cancel)
            PayResult.PAY_FAIL -> ToastUtils.show(R.string.pay_fail)
            PayResult.PAY_REPETITION -> ToastUtils.show(R.string.pay_repetition)
        }
    }
}

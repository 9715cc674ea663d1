/*
 * Shows a violation-earnings refund amount and lets the user pay it back through Alipay or WeChat.
 * The refund id and amount come from the "refundId" and "money" extras, or are parsed from a
 * "reData" extra. Tapping a pay icon sends an order form to RechargeCenterViewModel, and its
 * ksPayValue result is routed into callPay, which starts the matching payment flow. Payment
 * outcomes arrive later as PayResultEvent over EventBus and are shown as toasts.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.basic.KSResultBean
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.forms.queryOrderForm
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.manager.AliPayManager
import com.bridedor.shiyu.core.ui.recharge.RechargeCenterViewModel
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.routerservice.LoginAndShareService
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeiguiBackActivity : BaseActivity() {
    private val mRechargeViewModel: RechargeCenterViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_sys_weigui

    var refundId = ""
    var money = ""
    override fun initViews(
        rootView: View,
        savedInstanceState: Bundle?
    ) {

        refundId = intent.getStringExtra("refundId") ?: ""
        money = intent.getStringExtra("money") ?: ""

        // reData overrides the plain extras. Keys are ignored and only position matters:
        // "refundId=12&money=5.00" gives refundId "12" and money "5.00".
        val reDataStr = intent.getStringExtra("reData")
        val reData = reDataStr?.split("&")
        if (reData != null) {
            // At least two segments are needed because both the first and the second are read; any
            // further segments are ignored.
            if (reData.isNotEmpty() && reData.size >= 2) {
                val s1 = reData.getOrNull(0).toString()
                val s2 = reData.getOrNull(1).toString()
                refundId = s1.split("=").getOrNull(1).toString()
                money = s2.split("=").getOrNull(1).toString()

                findViewById<TextView>(R.id.tv_price).text = money
            }
        }

        // Set again outside the branch so the price also shows when only the plain extras were
        // supplied.
        findViewById<TextView>(R.id.tv_price).text = money

        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "违规收益退还"
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack
            .onClickNew {
                finish()
            }



        // Registered before any click, so the order created by queryNewCreateAppPay_ks is turned
        // into a payment call.
        mRechargeViewModel.ksPayValue.observe(this) {
            callPay(it)
        }

        findViewById<ImageView>(R.id.iv_zfy).onClickNew {
            // No request is sent unless both values are non-empty; otherwise the user only sees a
            // toast.
            if (refundId.isNotEmpty() && money.isNotEmpty()) {
                saveAppPay("AlipayApp")
            } else {
                ToastUtils.show("参数异常")
            }
        }


        findViewById<ImageView>(R.id.iv_sys_wx).onClickNew {
            if (refundId.isNotEmpty() && money.isNotEmpty()) {
                saveAppPay("WXPayApp")
            } else {
                ToastUtils.show("参数异常")
            }
        }
    }




    /**
     * Offline taps stop here with a toast. Otherwise the form carries the chosen pay type, the
     * refund id and the fixed source "Refund".
     */
    private fun saveAppPay(payType: String) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(R.string.net_is_down)
            return
        }
        val form = queryOrderForm()
        form.payType = payType

        form.refundId = refundId
        form.refundSource = "Refund"
        mRechargeViewModel.queryNewCreateAppPay_ks(form)
    }
    /**
     * Resolved through ARouter on first use; it is null if nothing at that path is a
     * LoginAndShareService, and then the native WeChat branch does nothing.
     */
    private val wxService: LoginAndShareService? by lazy {
        ARouter.getInstance()
            .build("/app/service/LoginAndShareService").navigation() as? LoginAndShareService
    }


    /**
     * For WeChat, a non-empty contentString is a URL opened in WebActivity with go-home disabled,
     * but only when ForceUtils.activityMatch accepts the intent. Otherwise native WeChat pay is
     * used. Alipay prefers the main activity as its host. Any other payType is ignored.
     */
    private fun callPay(pay: KSResultBean) {
        if (pay.payType == "WXPayApp") {
            if (pay.contentString.isNotEmpty()) {
                //跳转到wap支付
                val bundle = Bundle()
                bundle.putString("web_url", pay.contentString)
                bundle.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
                val intent = Intent(this, WebActivity::class.java)
                if (ForceUtils.activityMatch(intent)) {
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            } else {
                wxService?.weiXinPay(this, pay.wxOrderInfo)
            }
        } else if (pay.payType == "AlipayApp") {
            AliPayManager.payOrder(CommonInit.getInstance().mainActivity ?: this, pay.alipayOrderInfo)
        }
    }

    /**
     * Delivered on the main thread. Events are not filtered by pay type or refund id, and result
     * values not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：" + result.payResult + " type=" + result.payType)
        when (result.payResult) {
            PayResult.PAY_SUCCESS -> paySuccess()
            PayResult.PAY_CANCEL -> payCancel()
            PayResult.PAY_FAIL -> payFail()
            PayResult.PAY_REPETITION -> {
                ToastUtils.show(R.string.pay_repetition)
            }
            else -> {}
        }
    }

    private fun paySuccess() {
        ToastUtils.show(getString(R.string.pay_success))
    }

    private fun payCancel() {
        ToastUtils.show(R.string.pay_cancel)
    }

    private fun payFail() {
        ToastUtils.show(R.string.pay_fail)
    }

    /**
     * Returning true opts this activity into the EventBus registration that receivePayResult
     * depends on.
     */
    override fun isRegisterEventBus() = true
}

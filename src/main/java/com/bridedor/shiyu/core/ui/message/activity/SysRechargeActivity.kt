/*
 * Pays a complaint-related bill through Alipay or WeChat. initViews parses the bill id and amount
 * from the "reData" extra and wires the two pay buttons to saveAppPay, which checks network and
 * session and asks RechargeCenterViewModel to create an order. The view model's ksPayValue result
 * flows back into callPay, which hands the order to the matching payment SDK or to a web page. The
 * outcome arrives later as a PayResultEvent on the EventBus, and receiving it only shows a toast.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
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
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 系统账单充值
 */
class SysRechargeActivity : BaseActivity(){
    private val mRechargeViewModel: RechargeCenterViewModel by viewModels()
    var refundId = ""
    var money = ""
    /**
     * Looked up through ARouter on first use; the safe cast leaves it null if the route does not
     * yield a LoginAndShareService, in which case the native WeChat payment call is skipped.
     */
    private val wxService: LoginAndShareService? by lazy {
        ARouter.getInstance()
            .build("/app/service/LoginAndShareService")
            .navigation() as? LoginAndShareService
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_sys_recharge
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Expects exactly two "key=value" pairs in this order, e.g. "id=17&money=9.90" gives
        // refundId "17" and money "9.90"; any other count of pairs leaves both empty, so the pay
        // buttons show an error toast.
        val strings = intent.getStringExtra("reData")?.split("&")
        if(!strings.isNullOrEmpty()&&strings.size==2){
            refundId= strings.getOrNull(0).toString().split("=").getOrNull(1).toString()
            money=strings.getOrNull(1).toString().split("=").getOrNull(1).toString()
            findViewById<TextView>(R.id.tv_price).text=money
        }
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "充值"
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }
        // Registered once here so every order created through saveAppPay is dispatched to callPay.
        mRechargeViewModel.ksPayValue.observe(this) {
            callPay(it)
        }
        findViewById<ImageView>(R.id.iv_zfy).onClickNew {
            if(refundId.isNotEmpty()&&money.isNotEmpty()){
                saveAppPay("AlipayApp")
            }else{
                ToastUtils.show("参数异常")
            }
        }
        findViewById<ImageView>(R.id.iv_sys_wx).onClickNew {
            if(refundId.isNotEmpty()&&money.isNotEmpty()){
                saveAppPay("WXPayApp")
            }else{
                ToastUtils.show("参数异常")
            }
        }
    }

    private fun saveAppPay(payType: String) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(R.string.net_is_down)
            return
        }
        if (TextUtils.isEmpty(SessionUtils.getSessionId())) {
            ToastUtils.show(R.string.not_login)
            return
        }
        val form = queryOrderForm()
        form.payType = payType
        form.refundId=refundId
        // The order is tied to refundId with the fixed source "Complaint"; the amount shown on
        // screen is not put into the form.
        form.refundSource="Complaint"
        mRechargeViewModel.queryNewCreateAppPay_ks(form)
    }

    private fun callPay(pay: KSResultBean) {
        if (pay.payType == "WXPayApp") {
            // A non-empty contentString is opened as a URL in WebActivity instead of the native
            // WeChat call; the activity is started only if ForceUtils.activityMatch accepts the
            // intent.
            if(pay.contentString.isNotEmpty()){
                val bundle= Bundle()
                bundle.putString("web_url", pay.contentString)
                bundle.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
                val intent = Intent(this, WebActivity::class.java)
                if (ForceUtils.activityMatch(intent)) {
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }else{
                wxService?.weiXinPay(this, pay.wxOrderInfo)
            }
        } else if (pay.payType == "AlipayApp") {
            // Alipay is launched from the main activity held by CommonInit when there is one,
            // falling back to this screen otherwise.
            val main=CommonInit.getInstance().mainActivity
            AliPayManager.payOrder(main?:this, pay.alipayOrderInfo)
        }
    }

    /**
     * 支付结果通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：" + result.payResult + " type=" + result.payType)
        // Only toasts are shown and the screen stays open; results not listed here fall into the
        // empty else and are ignored.
        when (result.payResult) {
            PayResult.PAY_SUCCESS -> paySuccess()

            PayResult.PAY_CANCEL -> payCancel()

            PayResult.PAY_FAIL -> payFail()

            PayResult.PAY_REPETITION -> ToastUtils.show(R.string.pay_repetition)

            else -> {}
        }
    }

    /**
     * 支付成功
     *
     */
    private fun paySuccess() {
        ToastUtils.show(getString(R.string.pay_success))
    }

    /**
     * 取消支付
     */
    private fun payCancel() {
        ToastUtils.show(R.string.pay_cancel)
    }

    /**
     * 支付失败
     */
    private fun payFail() {
        ToastUtils.show(R.string.pay_fail)
    }
}

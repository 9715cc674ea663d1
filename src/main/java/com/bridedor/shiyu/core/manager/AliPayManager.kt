/*
 * Wraps the Alipay SDK for one-off payments and account authorisation, and opens recurring-payment
 * links in the Alipay app. payOrder and aliAuth make the blocking SDK calls on a new thread each
 * time. They send the raw result map to mHandler, tagged with a flag in what. The handler turns
 * that map into a PayResultEvent or AliAuthCodeEvent on EventBus, or into a toast when
 * authorisation fails. Callers learn the outcome by subscribing to those events, since neither
 * method returns a result.
 */
package com.bridedor.shiyu.core.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.bridedor.shiyu.bean.beans.alipay.AliAuthResult
import com.bridedor.shiyu.bean.beans.alipay.AliPayResult
import com.bridedor.shiyu.bean.events.AliAuthCodeEvent
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.interfaces.routerservice.AppCommonService
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.ULog
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus

object AliPayManager {

    /**
     * These flags in Message.what tell mHandler whether a result came from payment or from
     * authorisation.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    fun payOrder(activity: Activity, orderInfo: String) {
        val runnable =
            Runnable { // 构造PayTask 对象
                val alipay = PayTask(activity)
                // 调用支付接口，获取支付结果
                val result = alipay.payV2(orderInfo, true)
                val payResult = Message()
                payResult.obj = result
                payResult.what = SDK_PAY_FLAG
                mHandler.sendMessage(payResult)
            }
        // payV2 blocks until the user finishes, so it runs on its own thread and never on the
        // caller's.
        val orderThread = Thread(runnable)
        orderThread.start()
    }

    //支付宝周期支付，通过支付宝App打开orderInfo链接
    fun payCycle(activity: Activity, orderInfo: String) {
        // A link is opened only when some installed activity resolves the alipays scheme;
        // otherwise a toast asks the user to install Alipay.
        if (checkAliPayInstalled(activity)) {
            val encode = URLEncoder.encode(orderInfo, "UTF-8")
            // orderInfo is parsed unchanged as a URI and opened with ACTION_VIEW.
            val intent = Intent("android.intent.action.VIEW", Uri.parse(orderInfo))
            activity.startActivity(intent)
        } else {
            ToastUtils.show("请先安装支付宝App")
        }
    }

    private fun checkAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent("android.intent.action.VIEW", uri)
        // resolveActivity returns null when no activity handles the intent, and that null is what
        // makes this method return false.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    fun aliAuth(activity: Activity, authInfo: String) {
        val authRunnable =
            Runnable { // 构造AuthTask 对象
                val alipay = AuthTask(activity)
                // 调用授权接口，获取授权结果
                val result = alipay.authV2(authInfo, true)
                val msg = Message()
                msg.what = SDK_AUTH_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        val authThread = Thread(authRunnable)
        authThread.start()
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises
     * AliPayManager, so handleMessage runs on that thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            ULog.i("handleMessage = " + msg)
            if (msg.what == SDK_PAY_FLAG) {
                // If obj is not a Map, the message is dropped and no event is posted.
                val result = msg.obj as? Map<String, String> ?: return
                val aliPayResult = AliPayResult(result)
                val resultStatus = aliPayResult.getResultStatus()
                ULog.i("DXC  payResult = $aliPayResult")
                // Status 9000 means success, 6001 means cancelled and 5000 means a repeated
                // request; any other status, such as 4000, posts PAY_FAIL.
                when {
                    "9000" == resultStatus -> {
                        EventBus.getDefault().post(PayResultEvent(PayResult.PAY_SUCCESS, "AlipayApp"))
                        //友盟SDK事件
                        (ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService)
                            ?.umengEvent("recharge_success")
                    }
                    "6001"==resultStatus -> {
                        EventBus.getDefault().post(PayResultEvent(PayResult.PAY_CANCEL, "AlipayApp"))
                    }
                    "5000"==resultStatus -> {
                        EventBus.getDefault().post(PayResultEvent(PayResult.PAY_REPETITION, "AlipayApp"))
                    }
                    else -> {
                        EventBus.getDefault().post(PayResultEvent(PayResult.PAY_FAIL, "AlipayApp"))
                    }
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                // This cast has no fallback, so obj must be a Map here.
                @Suppress("UNCHECKED_CAST")
                val result = msg.obj as Map<String?, String?>
                val aliAuthResult = AliAuthResult(result, true)
                val resultStatus = aliAuthResult.getResultStatus()
                ULog.i("DXC  authResult = $aliAuthResult")
                // Authorisation counts as a success only when resultStatus is 9000 and resultCode
                // is 200. TextUtils.equals treats null as unequal, so a missing field leads to the
                // failure toast.
                if (TextUtils.equals(resultStatus, "9000")
                    && TextUtils.equals(aliAuthResult.getResultCode(), "200")) {
                    // 授权成功，发送授权码
                    EventBus.getDefault().post(AliAuthCodeEvent(aliAuthResult.getAuthCode()))
                } else {
                    // 其他状态值则为授权失败
                    ToastUtils.show("支付宝授权失败，请稍后再试")
                }
            }
        }
    }
}

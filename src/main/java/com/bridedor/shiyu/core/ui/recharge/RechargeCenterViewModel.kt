/*
 * Backs the recharge screen by calling the user service for payment orders, order status queries,
 * subscription payments, recharge info, recommendations and a daily award. Each call is launched
 * in viewModelScope through request, with a success block, a failure block and, for the three
 * payment calls, a last block that clears isShowPayLoading 300 ms later. Results reach the UI only
 * through the LiveData fields. Payment payloads arrive as either a string or a map, and are split
 * into Alipay, WeChat-style and Oppo order fields before posting.
 */
package com.bridedor.shiyu.core.ui.recharge

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.KSResultBean
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.beans.OppoPayInfo
import com.bridedor.shiyu.bean.beans.OrderInfo
import com.bridedor.shiyu.bean.beans.PayResultInfo
import com.bridedor.shiyu.bean.beans.RechargeRespDto
import com.bridedor.shiyu.bean.beans.RechargeTpl
import com.bridedor.shiyu.bean.forms.BeansForm
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.forms.queryOrderForm
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.ui.fragment.RechargeWarnFragment
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RechargeCenterViewModel : BaseViewModel() {

    var currentSelRechargeTpl: RechargeTpl? = null

    val payPosition: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    //充值结果通知
    val payValue: UnPeekLiveData<PayResultInfo> by lazy {
        //支付结果
        UnPeekLiveData()
    }

    /**
     * Receives the order-query result from queryNewCreateAppPay_ks, with the same content split as
     * the other payment results.
     */
    val ksPayValue: MutableLiveData<KSResultBean> by lazy {
        //支付结果
        MutableLiveData()
    }
    /**
     * Receives the subscription payment result from createSubscribeAppPay; it is kept apart from
     * payValue so that the two flows do not mix.
     */
    val circlePayValue: MutableLiveData<PayResultInfo> by lazy {
        MutableLiveData()
    }

    /**
     * Set to true synchronously by each payment method before its coroutine starts, and set to
     * false by that request's last block after a 300 ms delay.
     */
    val isShowPayLoading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val data: MutableLiveData<RechargeRespDto> by lazy { MutableLiveData() }
    val isRefresh: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val getHelpUrl: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * Read lazily from BalanceUtils; getRechargeInfo and getRecomRechargeInfo write new balances
     * through BalanceUtils.saveBalance.
     */
    val balance: LiveData<Long> by lazy {
        BalanceUtils.getBalance()
    }

    val hideState: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Filled by getRechargeInfo, unless onlyBalance is true, and by getRecomRechargeInfo, so the
     * later response wins.
     */
    val basicInfoData: MutableLiveData<RechargeRespDto> by lazy { MutableLiveData() }
    val payTypeData: UnPeekLiveData<String> by lazy { UnPeekLiveData() }

    /**
     * Only ever set to true, after the daily award call succeeds.
     */
    val vipEveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }


    /**
     * 订单创建
     * @param pay 支付表单
     */
    fun queryNewCreateAppPay(pay: PayForm) {
        // Set before launch so the loader appears at once, on the caller's thread, rather than
        // after the coroutine is dispatched.
        isShowPayLoading.value = true
        viewModelScope.launch {
            request({
                val result1 = service.createAppPay(pay)
                // The code list includes 1066, which the failure block below turns into a warning
                // dialog instead of a toast.
                val result2 = dataConvert(result1, intArrayOf(501, 1066))
                // A response of any other type throws ClassCastException here.
                val value = result2 as PayResultInfo
                // A String payload is stored as the Alipay order string. A Map payload is
                // round-tripped through JSON into both OrderInfo and OppoPayInfo, leaving the
                // observer to choose between them by payType. Null or other types leave all three
                // fields unset.
                when (val content = value.content) {
                    is String -> {
                        value.alipayOrderInfo = content
                    }
                    is Map<*, *> -> {
                        value.wxOrderInfo =
                            JsonUtil.deserializeAsObject(JsonUtil.serializeAsString(content), OrderInfo::class.java)
                        value.oppoOrderInfo =
                            JsonUtil.deserializeAsObject(JsonUtil.serializeAsString(content), OppoPayInfo::class.java)
                    }
                }
                // Copied from the form so the observer knows which payment channel should consume
                // the order.
                value.payType = pay.payType
                // Uses UnPeekLiveData, so the result is not replayed to an observer that
                // subscribes later. viewModelScope runs on the main thread, so setting value is
                // allowed here.
                payValue.value = value
            }, {
                it.printStackTrace()
                when (it) {
                    is ResponseError -> {
                        when (it.busiCode) {
                            1066 -> {
                                // If there is no current activity, or it is not an
                                // AppCompatActivity, no dialog is shown and the error passes
                                // silently.
                                val topActivity = CommonInit.getInstance().currentActivity as? AppCompatActivity
                                topActivity?.let { activity ->
                                    RechargeWarnFragment.newInstance()
                                        .show(activity.supportFragmentManager, "mRechargeWarnFragment")
                                }
                            }
                            else -> {
                                // Any other business code shows the server's message;
                                // non-ResponseError failures fall to the generic network toast.
                                ToastUtils.show(it.busiMessage)
                            }
                        }
                    }
                    else -> ToastUtils.show("网络出现了问题")
                }
            }, {
                // Keeps the loader up 300 ms past completion before hiding it.
                delay(300)
                isShowPayLoading.value = false
            })

        }
    }


    /**
     * 订单查询
     * @param pay 查询表单
     */
    fun queryNewCreateAppPay_ks(pay: queryOrderForm) {
        isShowPayLoading.value = true
        viewModelScope.launch {
            request({
                val result1 = service.queryOrderEvent(pay)
                // Only 501 is listed here, so a 1066 response takes the ordinary toast path.
                val result2 = dataConvert(result1, intArrayOf(501))
                val value = result2 as KSResultBean
                when (val content = value.content) {
                    is String -> {
                        value.alipayOrderInfo = content
                    }
                    is Map<*, *> -> {
                        value.wxOrderInfo =
                            JsonUtil.deserializeAsObject(JsonUtil.serializeAsString(content), OrderInfo::class.java)
                        value.oppoOrderInfo =
                            JsonUtil.deserializeAsObject(JsonUtil.serializeAsString(content), OppoPayInfo::class.java)
                    }
                }
                // payType is converted with toString because queryOrderForm does not carry it as a
                // String.
                value.payType = pay.payType.toString()
                ksPayValue.value = value
            }, {
                it.printStackTrace()
                when (it) {
                    is ResponseError -> {
                        ToastUtils.show(it.busiMessage)
                    }
                    else -> ToastUtils.show("网络出现了问题")
                }
            }, {
                delay(300)
                isShowPayLoading.value = false
            })

        }
    }

    /** 圈子的支付
     *
     */
    fun createSubscribeAppPay(pay: PayForm) {
        isShowPayLoading.value = true
        viewModelScope.launch {
            request({
                val result1 = service.createSubscribeAppPay(pay)
                // Same flow as queryNewCreateAppPay, but with only 501 listed, so no warning
                // dialog can result.
                val result2 = dataConvert(result1, intArrayOf(501))
                val value = result2 as PayResultInfo
                when (val content = value.content) {
                    is String -> {
                        value.alipayOrderInfo = content
                    }
                    is Map<*, *> -> {
                        value.wxOrderInfo =
                            JsonUtil.deserializeAsObject(JsonUtil.serializeAsString(content), OrderInfo::class.java)
                        value.oppoOrderInfo =
                            JsonUtil.deserializeAsObject(JsonUtil.serializeAsString(content), OppoPayInfo::class.java)
                    }
                }
                value.payType = pay.payType
                circlePayValue.value = value
            }, {
                it.printStackTrace()
                when (it) {
                    is ResponseError -> {
                        ToastUtils.show(it.busiMessage)
                    }
                    else -> ToastUtils.show("网络出现了问题")
                }
            }, {
                delay(300)
                isShowPayLoading.value = false
            })
        }
    }


    override fun onCleared() {
        super.onCleared()
    }

    /**
     * 充值基本信息
     * @param onlyBalance 是否只刷新分币数
     */
    fun getRechargeInfo(onlyBalance: Boolean = false) {
        viewModelScope.launch {
            // The failure block is empty, so errors leave balance and basicInfoData unchanged and
            // show nothing.
            request({
                val result1 = service.rechargeInfo()
                val value = dataConvert(result1) as RechargeRespDto
                BalanceUtils.saveBalance(value.beans)
                // With onlyBalance true only the stored balance is refreshed; the help URL and
                // basic info are not posted.
                if (!onlyBalance) {
                    getHelpUrl.value = value.customerUrl
                    basicInfoData.value = value
                }
            }, {
            })
        }
    }

    fun getRecomRechargeInfo(beans: Long) {
        viewModelScope.launch {
            request({
                // Asks for recommendations for the given bean amount, and saves the returned
                // balance just as getRechargeInfo does.
                val result1 = service.rechargeRecom(BeansForm(beans))
                val value = dataConvert(result1) as RechargeRespDto
                BalanceUtils.saveBalance(value.beans)
                basicInfoData.value = value
            }, {
            })
        }
    }

    fun getReceiveDayAward() {
        viewModelScope.launch {
            request({
                val result1 = service.revipeveryDay()
                // Only success matters here; vipEveData signals it, and failures are ignored
                // silently.
                val value = dataConvert(result1) as EmptyForm
                vipEveData.value = true

            }, {
            })
        }

    }

    /**
     * Created on first use and then shared by every request in this ViewModel.
     */
    internal val service: UserService by lazy {
        Requests.create(UserService::class.java)
    }


}

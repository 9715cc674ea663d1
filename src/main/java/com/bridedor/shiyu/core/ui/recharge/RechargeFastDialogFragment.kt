/*
 * Shows a quick-recharge dialog that lists recharge templates in a two-column grid, driven by a
 * RechargeCenterViewModel shared with the host activity. On opening it requests recommended
 * recharge info for the missing amount passed in its arguments, and basicInfoData then fills the
 * grid and the balance. Tapping a template stores it as the current selection, then either opens
 * RechargeTypeFragment or, when only one pay type is supported, sets payTypeData directly, which
 * creates an order through saveAppPay. Order results arrive on payValue and go to callPay. The
 * final outcome comes back as a PayResultEvent, which closes the dialog on success.
 */
package com.bridedor.shiyu.core.ui.recharge

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.ads.convert.event.ConvertReportHelper
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.bean.beans.PayResultInfo
import com.bridedor.shiyu.bean.beans.RechargeRespDto
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.constant.Agreement
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.RechargeJinBiAdapter
import com.bridedor.shiyu.core.manager.AliPayManager
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.routerservice.AppCommonService
import com.bridedor.shiyu.interfaces.routerservice.LoginAndShareService
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setTFDinAltB
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

@Route(path = "/core/fragment/RechargeFastDialogFragment")
class RechargeFastDialogFragment :
    BaseDialogFragment() {

    override fun getLayoutId() = R.layout.fragment_recharge_fast

    private val mAdapter = RechargeJinBiAdapter()
    /**
     * Scoped to the activity, so the selection, pay type and order state are shared with other
     * fragments of the same activity.
     */
    private val mViewModel: RechargeCenterViewModel by activityViewModels()
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Resolved by route on first use. The safe cast leaves it null when the route yields no
     * LoginAndShareService, and then callPay's order-info branch does nothing.
     */
    private val wxService: LoginAndShareService? by lazy {
        ARouter.getInstance()
            .build("/app/service/LoginAndShareService")
            .navigation() as? LoginAndShareService
    }

    /**
     * Created once and reused, so each tap that opens it shows the same instance with updated
     * amounts.
     */
    private val mRechargeTypeFragment: RechargeTypeFragment by lazy {
        RechargeTypeFragment()
    }

    /**
     * Index of the last tapped item. It is set before the item is checked, and it is read again
     * when a success event arrives to report the purchased amount.
     */
    var selPos = 0

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_total_balance).setTFDinAltB()

        initRecyclerView()
        initViewModel()

        // Falls back to 0 when there are no arguments or the key is absent.
        val missingAmount = arguments?.getLong("Missing_Amount", 0L) ?: 0L
        mViewModel.getRecomRechargeInfo(missingAmount)

        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_control).onClickNew {
            WebActivity.startWeb(ActivityUtils.getTopActivity(),Agreement.rechargeAgreement)
        }

    }

    override fun configDialog() {
        setDialogSize(80, 0, 453)
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
            mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            selPos = position
            val tpl = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            mViewModel.currentSelRechargeTpl = tpl
            val basicInfo = mViewModel.basicInfoData.value ?: return@setOnItemClickListener
            val payTypes = basicInfo.payTypes ?: return@setOnItemClickListener
            // Passes total coins including the bonus alongside the price; for example, beans 600
            // and givenBeans 60 give 660.
            mRechargeTypeFragment.setMoney(tpl.beans + tpl.givenBeans, tpl.money)
            // With both pay types the user picks one in the sheet. With a single type it is set
            // directly, and the early return skips the click event below. With neither type
            // nothing is shown, but the event is still logged.
            when {
                payTypes.contains("WXPayApp") && payTypes.contains("AlipayApp") -> {
                    mRechargeTypeFragment.show(
                        childFragmentManager,
                        "RechargeTypeFragment"
                    )
                }

                payTypes.contains("WXPayApp") -> {
                    mViewModel.payTypeData.value = "WXPayApp"
                    return@setOnItemClickListener
                }

                payTypes.contains("AlipayApp") -> {
                    mViewModel.payTypeData.value = "AlipayApp"
                    return@setOnItemClickListener
                }
            }

            val params = mutableMapOf<String, Any?>()
            params["recharge_amount"] = tpl.money
            (ARouter.getInstance().build("/app/service/AppCommonService")
                .navigation() as? AppCommonService)
                ?.umengEvent("recharge_click", params)
        }
    }

    override fun isRegisterEventBus() = true

    private fun initViewModel() {
        //选择的支付方式
        mViewModel.payTypeData.observe(this) {
            if (it != null) {
                when (it) {
                    "AlipayApp" -> {
                        saveAppPay("AlipayApp")
                    }

                    "WXPayApp" -> {
                        saveAppPay("WXPayApp")
                    }
                }
                // Cleared after handling because LiveData replays its last value to a re-attached
                // observer, and keeping it would start a second order. The null emission this
                // causes is skipped by the check above.
                mViewModel.payTypeData.value = null
            }
        }

        //充值返回
        mViewModel.payValue.observe(this) {
            if (null != it) {
                callPay(it)
                // Same reset as for the pay type, so one order result launches payment only once.
                mViewModel.payValue.value = null
            }
        }

        mViewModel.isShowPayLoading.observe(this) {
            if (it == null) {
                return@observe
            }
            isShowPayLoading(it)
            // Reset so a replayed value does not toggle the loading dialog again.
            mViewModel.isShowPayLoading.value = null
        }

        mViewModel.basicInfoData.observe(this) {
            if (null == it) return@observe
            // Replaces the whole list, so selPos then indexes into the newest data.
            mAdapter.setList(it.tplList)
            showViewByData(it)
        }
    }

    private fun showViewByData(it: RechargeRespDto) {
        requireView().findViewById<TextView>(R.id.tv_total_balance).text =
            it.beans.toString()
    }

    /**
     * Checks the network, then the login, then the selection, showing a toast and stopping at the
     * first failure. Otherwise it requests a new order for the chosen template, with the entry
     * marked Recom.
     */
    private fun saveAppPay(payType: String) {
        if (!NetUtils.isNetworkConnected) {
            ToastUtils.show(R.string.net_is_down)
            return
        }

        val uid = SessionUtils.sessionId
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.show(R.string.not_login)
            return
        }

        val selectItem = mViewModel.currentSelRechargeTpl
        selectItem ?: kotlin.run {
            ToastUtils.show("请先选择充值对象")
            return
        }

        mViewModel.queryNewCreateAppPay(PayForm().apply {
            this.payType = payType
            this.tplId = selectItem.tplId
            this.rechargeEntry = "Recom"
        })
    }

    /**
     * For WXPayApp, a non-empty contentString is opened as a web page in WebActivity, but only
     * when ForceUtils.activityMatch accepts the intent. An empty contentString goes to the
     * LoginAndShareService with wxOrderInfo instead. For AlipayApp, the main activity from
     * CommonInit is preferred over this dialog's host. Any other pay type is ignored.
     */
    private fun callPay(pay: PayResultInfo) {
        when (pay.payType) {
            "WXPayApp" -> {
                if (pay.contentString.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("web_url", pay.contentString)
                    bundle.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
                    val intent = Intent(requireActivity(), WebActivity::class.java)
                    if (ForceUtils.activityMatch(intent)) {
                        intent.putExtras(bundle)
                        requireActivity().startActivity(intent)
                    }
                } else
                    wxService?.weiXinPay(requireActivity(), pay.wxOrderInfo)
            }

            "AlipayApp" -> {
                val activity = CommonInit.instance.mainActivity ?: requireActivity()
                AliPayManager.payOrder(activity, pay.alipayOrderInfo)
            }
        }
    }


    /**
     * Creates one non-cancelable LoadingDialog lazily and reuses it. The isShowing check keeps
     * repeated true values from showing it twice, and false only dismisses an existing dialog.
     */
    private fun isShowPayLoading(isShow: Boolean) {
        if (isShow) {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog(requireActivity())
                mLoadingDialog?.setCancelable(false)
            }

            mLoadingDialog?.let {
                if (!it.isShowing) {
                    it.showDialog(R.string.query_order_info)
                }
            }
        } else
            mLoadingDialog?.dismiss()

    }

    /**
     * Runs on the main thread. On success it refreshes the recharge info and reports the purchase,
     * using the bean count of the item at selPos for both value fields, then closes the dialog.
     * Cancel, failure and repetition only show a toast and leave the dialog open, and any other
     * result is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：${result.payResult} type=${result.payType}")
        when (result.payResult) {
            PayResult.PAY_SUCCESS -> {
                mViewModel.getRechargeInfo(true)
                paySuccess()
                val beans = mAdapter.getItemOrNull(selPos)
                ConvertReportHelper.onEventPurchase(
                    "recharge",
                    beans?.beans.toString(),
                    beans?.beans.toString(),
                    1,
                    result.payType,
                    "¥",
                    true,
                    1
                )
                dismiss()
            }

            PayResult.PAY_CANCEL -> {
                payCancel()
            }

            PayResult.PAY_FAIL -> {
                payFail()
            }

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
}

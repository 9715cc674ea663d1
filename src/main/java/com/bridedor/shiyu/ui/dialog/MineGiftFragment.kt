/*
 * Shows a time-limited gift bundle with three award images and names, the original and current
 * price, and an hour/minute/second countdown that closes the dialog when it runs out. The buy
 * button picks a pay type and builds a PayForm for RechargeCenterViewModel, asking the user
 * through RechargeSimepleTypeFragment when both WeChat and Alipay are offered. The order info
 * comes back through payValue and goes to the WeChat service, a web page or AliPayManager. The
 * payment outcome arrives later as a PayResultEvent over EventBus, which shows a toast and, for
 * success, cancel or failure, closes the dialog.
 */
package com.bridedor.shiyu.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.bean.beans.PayResultInfo
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.events.RechargeSuccessEvent
import com.bridedor.shiyu.bean.forms.GiftMineBean
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.core.manager.AliPayManager
import com.bridedor.shiyu.core.ui.recharge.RechargeCenterViewModel
import com.bridedor.shiyu.core.ui.recharge.RechargeSimepleTypeFragment
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.routerservice.LoginAndShareService
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class MineGiftFragment : BaseDialogFragment() {
  var data: GiftMineBean? = null
  var disposable: Disposable? = null

  override fun initViews() {
    try {
      // A failed read is swallowed, so data stays null and tpId stays 0; any later purchase
      // attempt then stops at the tpId check in saveAppPay.
      data = arguments?.getParcelable("data") as GiftMineBean?
    } catch (e: Exception) {
    }

    mChargeViewModel.isShowPayLoading.observe(this) { isShowPayLoading(it) }

    requireView().findViewById<ImageView>(R.id.iv_dialog_miss).onClickNew { dismiss() }

    requireView().findViewById<TextView>(R.id.tv_btn).onClickNew {
      // payTypes is a plain string, so these are substring checks; a value such as
      // "WXPayApp,AlipayApp" matches both and opens the chooser.
      if (payTypes.contains("WXPayApp") and payTypes.contains("AlipayApp")) {
        mRechargeTypeFragment.setLis(object : RechargeSimepleTypeFragment.setType {
          override fun wx() {
            mChargeViewModel.payTypeData.value = "WXPayApp"
            saveAppPay("WXPayApp")
          }

          override fun zfb() {
            mChargeViewModel.payTypeData.value = "AlipayApp"
            saveAppPay("AlipayApp")
          }
        })
        mRechargeTypeFragment.show(childFragmentManager, "RechargeTypeFragment")
      } else {
        // Here at most one type matches, so that one is used directly; if neither matches, the
        // click does nothing.
        if (payTypes.contains("WXPayApp")) {
          mChargeViewModel.payTypeData.value = "WXPayApp"
          saveAppPay("WXPayApp")
        }
        if (payTypes.contains("AlipayApp")) {
          mChargeViewModel.payTypeData.value = "AlipayApp"
          saveAppPay("AlipayApp")
        }
      }

    }


    data?.let {
      tpId = it.rechargeTplId
      payTypes = it.payTypes
      startTick(it.ttl)
      requireView().findViewById<TextView>(R.id.tv_zjz).text = it.original
      requireView().findViewById<TextView>(R.id.tv_btn).text = it.current.toString() + "元购买"
      val mAwardVOS = it.awards
      // Awards are drawn only when exactly three are present; any other count leaves the three
      // slots as laid out.
      if (mAwardVOS != null && mAwardVOS.size == 3) {
        GlideUtil.load(requireActivity(), mAwardVOS[0]?.awardPic!!, requireView().findViewById(R.id.iv_in_one))
        requireView().findViewById<TextView>(R.id.tv_one).text = mAwardVOS[0]?.awardName
        GlideUtil.load(requireActivity(), mAwardVOS[1]?.awardPic!!, requireView().findViewById(R.id.iv_in_two))
        requireView().findViewById<TextView>(R.id.tv_two).text = mAwardVOS[1]?.awardName
        GlideUtil.load(requireActivity(), mAwardVOS[2]?.awardPic!!, requireView().findViewById(R.id.iv_in_three))
        requireView().findViewById<TextView>(R.id.tv_three).text = mAwardVOS[2]?.awardName
      }
    }
  }

  internal val mChargeViewModel: RechargeCenterViewModel by viewModels()
  private val mRechargeTypeFragment: RechargeSimepleTypeFragment by lazy { RechargeSimepleTypeFragment() }
  private var mLoadingDialog: LoadingDialog? = null

  /**
   * The loading dialog is created once, made non-cancelable, reused for later shows, and only
   * shown when not already visible.
   */
  private fun isShowPayLoading(isShow: Boolean) {
    if (isShow) {
      if (mLoadingDialog == null) {
        mLoadingDialog = LoadingDialog(requireActivity())
        mLoadingDialog?.setCancelable(false)
      }
      if (mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
        mLoadingDialog?.showDialog(R.string.query_order_info)
      }
    } else {
      mLoadingDialog?.dismiss()
    }
  }


  companion object {
    /**
     * The "data" key must match the one read in initViews.
     */
    fun newInstance(mGiftMineBean: GiftMineBean): MineGiftFragment {
      val fragment = MineGiftFragment()
      val args = Bundle()
      args.putParcelable("data", mGiftMineBean)
      fragment.arguments = args
      return fragment
    }
  }


  internal fun saveAppPay(payType: String) {
    if (!NetUtils.isNetworkConnected()) {
      ToastUtils.show(R.string.net_is_down)
      return
    }

    if (TextUtils.isEmpty(SessionUtils.getSessionId())) {
      ToastUtils.show(R.string.not_login)
      return
    }

    // tpId is 0 whenever no bundle was read, so this stops an order with no template.
    if (tpId == 0) {
      ToastUtils.show("充值对象错误")
      return
    }

    val mPayForm = PayForm().apply {
      this.payType = payType
      this.tplId = tpId
      rechargeEntry = "RechargeBag"
    }

    // LiveData hands its current value to a newly added observer, so payValue is reset to null
    // after handling to keep a later registration from paying the same order again.
    mChargeViewModel.payValue.observe(this) { pay ->
      if (pay == null) {
        return@observe
      }
      callPay(pay)
      mChargeViewModel.payValue.value = null
    }
    // The result is delivered asynchronously through payValue to the observer above.
    mChargeViewModel.queryNewCreateAppPay(mPayForm)
  }

  var tpId: Int = 0
  var payTypes: String = ""

  private fun startTick(timer: Long = 0) {
    stopTick()
    // intervalRange(1, timer + 1, ...) emits 1 to timer + 1 once per second, and the map turns
    // this into timer down to 0; with ttl 3 it shows 3, 2, 1, 0, then completes and dismisses.
    disposable = Observable.intervalRange(1, timer + 1, 0, 1, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .map { (timer + 1) - it }
      .subscribe({
        // The formatted time is expected to hold three colon-separated parts, taken as hour,
        // minute and second.
        val time = TimeUtils.countDownTimeFormat(it)
        val hour = time.split(":")[0]
        val minsute = time.split(":")[1]
        val second = time.split(":")[2]
        requireView().findViewById<TextView>(R.id.tv_time_1).text = hour
        requireView().findViewById<TextView>(R.id.tv_time_2).text = minsute
        requireView().findViewById<TextView>(R.id.tv_time_3).text = second
      }, {
        //nothing
      }, {
        dismiss()
      })

  }

  /**
   * Called before a new countdown starts and in onDestroyView, so no tick reaches requireView once
   * the view is gone.
   */
  fun stopTick() {
    if (disposable != null && !disposable!!.isDisposed) {
      disposable!!.dispose()
    }
  }

  override fun onDestroyView() {
    stopTick()
    super.onDestroyView()
  }

  /**
   * Resolved by router path on first use; if it resolves to null, the WeChat app-pay branch does
   * nothing.
   */
  private val wxService by lazy {
    ARouter.getInstance().build("/app/service/LoginAndShareService").navigation() as? LoginAndShareService
  }

  /**
   * For WeChat, a non-empty contentString opens WebActivity with that URL (only if
   * ForceUtils.activityMatch accepts the intent); otherwise wxOrderInfo goes to the WeChat
   * service. For Alipay, the main activity is preferred over the host activity.
   */
  private fun callPay(pay: PayResultInfo) {
    val payType = pay.payType
    if (payType == "WXPayApp") {
      // 1 判断是否跳转URL
      if (pay.contentString.isNotEmpty()) {
        val intent = Bundle()
        intent.putString("web_url", pay.contentString)
        intent.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
        val mIntent = Intent(requireActivity(), WebActivity::class.java)
        // 这里判断能否跳转
        if (ForceUtils.activityMatch(mIntent)) {
          mIntent.putExtras(intent)
          requireActivity().startActivity(mIntent)
        }
      } else {
        wxService?.weiXinPay(requireActivity(), pay.wxOrderInfo)
      }
    } else if (payType == "AlipayApp") {
      val topActivity = CommonInit.getInstance().mainActivity ?: requireActivity()
      AliPayManager.payOrder(topActivity, pay.alipayOrderInfo)
    }
  }

  /**
   * Receives events because isRegisterEventBus returns true; success, cancel and failure close the
   * dialog, a repeat only shows a toast, and other results are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun receivePayResult(result: PayResultEvent) {
    logger.info("收到支付结果：${result.payResult} type=${result.payType}")
    when (result.payResult) {
      PayResult.PAY_SUCCESS -> {
        paySuccess()
      }
      PayResult.PAY_CANCEL -> payCancel()
      PayResult.PAY_FAIL -> payFail()
      PayResult.PAY_REPETITION ->
        //这里只是界面的提示
        ToastUtils.show(R.string.pay_repetition)
      else -> {
      }
    }
  }


  private fun paySuccess() {
    // Lets other subscribers know a recharge succeeded before the dialog closes.
    EventBus.getDefault().post(RechargeSuccessEvent())
    ToastUtils.show(getString(R.string.pay_success))
    dismiss()
  }

  private fun payCancel() {
    ToastUtils.show(R.string.pay_cancel)
    dismiss()
  }

  private fun payFail() {
    ToastUtils.show(R.string.pay_fail)
    dismiss()
  }

  /**
   * Centers the dialog and sizes it to its content.
   */
  override fun configDialog() {
    setDialogSize(Gravity.CENTER,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  override fun getLayoutId(): Int {
    return R.layout.dialog_mine_gift
  }

  override fun isRegisterEventBus(): Boolean {
    return true
  }
}

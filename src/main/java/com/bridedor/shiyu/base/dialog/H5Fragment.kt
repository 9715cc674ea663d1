/*
 * Shows a web page in a bottom sheet and carries out the actions that page sends back to the app.
 * The URL, source type and target user come in as arguments from newInstance. onCreate reads the
 * URL and works out the sheet height from its w/h query values, and initViews builds the sender
 * info and installs the WebView listener. Gift results from H5ViewModel are reported back to the
 * page through a javascript call. The page is loaded on every onResume and reloaded after a
 * successful payment event.
 */
package com.bridedor.shiyu.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.beans.LiveGiftDto
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.forms.SendChatGiftForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.H5ViewModel
import com.bridedor.shiyu.widgets.ActionBean
import com.bridedor.shiyu.widgets.WebViewAdapter
import kotlinx.android.synthetic.main.fragment_h5.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class H5Fragment : BaseBottomSheetFragment() {
    companion object {
        /**
         * The target user is only put in the bundle when it is non-null, so initViews then reads
         * null for it.
         */
        fun newInstance(
            url: String,
            targetUser: TargetUserObj? = null,
            sourceType: String = "Chat"
        ): H5Fragment {
            val fragment = H5Fragment()
            val bundle = Bundle()
            bundle.putString("web_url", url)
            bundle.putString("source_type", sourceType)
            if (targetUser != null) {
                bundle.putParcelable("USER", targetUser)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Zero means no size came from the URL, and getHeight then falls back to dp2px(470).
     */
    private var mHeight = 0
    private var mUrl = ""
    private var targetUser: TargetUserObj? = null
    private val mViewModel by viewModels<H5ViewModel>()
    var sourceType: String = ""


    override fun getHeight(): Int {
        return if (mHeight <= 0) dp2px(470) else mHeight
    }

    override fun initViews() {
        sourceType = arguments?.getString("source_type") ?: ""
        targetUser = arguments?.getParcelable("USER")
        // The session user fills both senderId and userId, and the target user is the one from the
        // arguments.
        val userExtra = RoomUserChatExtra()
        userExtra.headPic = SessionUtils.getHeaderPic()
        userExtra.senderId = SessionUtils.getUserId()
        userExtra.userId = SessionUtils.getUserId()
        userExtra.nickname = SessionUtils.getNickName()
        userExtra.sex = SessionUtils.getSex()
        userExtra.targetUserObj = targetUser
        mViewModel.userInfo = userExtra
        initViewModel()
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.background?.alpha = 0
        webView.setWebViewListener(object : WebViewAdapter() {
            override fun perFormAppAction(actionBean: ActionBean) {
                when (actionBean.action) {
                    "openUserHomepage" ->
                    {
                        // A userId that is missing or not an Int drops the action, and it is not
                        // handed on to AppHelper either.
                        val userId = actionBean.param?.get("userId") as? Int ?: return
                        val bundle = Bundle()
                        bundle.putLong("UserId", userId.toLong())
                        ARouter.getInstance()
                            .build("/core/activity/HomePageActivity")
                            .with(bundle)
                            .navigation()
                        return
                    }
                    "doLotteryDraw" -> {
                        // A null or empty param map ends the action without sending anything.
                        if (actionBean.param == null || actionBean.param?.isEmpty() == true) {
                            return
                        }
                        try {
                            val times = actionBean.param?.get("times") as? Int ?: return
                            // A missing or non-String giftInfo makes this cast throw; the catch
                            // below logs the stack trace and the action ends quietly.
                            val str = actionBean.param?.get("giftInfo") as String
                            val gift: LiveGiftDto = JsonUtil.deserializeAsObject(str, LiveGiftDto::class.java)
                            // With no target user no gift form is built, since the form needs the
                            // target's id.
                            val targetUserId = targetUser?.userId ?: return
                            val form = SendChatGiftForm(
                                targetUserId,
                                gift.chatGiftId,
                                times,
                                "False",
                                gift.prodType,
                                sourceType
                            )
                            mViewModel.sendGift(form, gift)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return
                    }
                    "closeWebView" -> {
                        dismiss()
                        return
                    }
                }
                // Only actions that match none of the branches above reach this line, because each
                // matched branch returns first.
                AppHelper.doWebAction(actionBean, requireActivity())
            }

            override fun onLoadComplete() {

            }
        })
    }

    /**
     * ViewModel的回调等初始化放这里
     */
    private fun initViewModel() {
        mViewModel.sendGiftSuccess
            .observe(this) {
                // The page hears about every successful send, even one that won no prize, because
                // this call runs before the prize check.
                webView.loadUrl("javascript:__onGetSendGiftResult__()")
                // The result dialog opens only when prizeBeans is positive and prizeList has
                // entries.
                if (it.prizeBeans <= 0 || it.prizeList.isEmpty()) {
                    return@observe
                }
                val bundle = Bundle().apply {
                    this.putSerializable("EggHitSumResult", it)
                }
                (ARouter.getInstance().build("/message/fragment/EggResultFragment")
                    .with(bundle).navigation() as? BaseDialogFragment)
                    ?.show(childFragmentManager, "EggResultFragment")
            }
        // Null errors are skipped, and only a ResponseError leads to the balance prompt; any other
        // Throwable is ignored.
        mViewModel.sendGiftError?.observe(this) {
            it ?: return@observe
            sendGiftError(it)
        }
    }

    private fun sendGiftError(it: Throwable) {
        if (it is ResponseError) {
            AppHelper.showBalanceNotEnoughFragment(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen, such as a payment, loads
        // the page again.
        loadUrl(AppHelper.getDomainName(mUrl))
    }

    private fun loadUrl(url: String) {
        webView.loadUrl(url)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mUrl = arguments?.getString("web_url") ?: ""
        // For example, with a screen width of 1080 and w=750, h=900, the height is 1080*900/750 =
        // 1296, using integer division. A zero or missing w or h keeps the default height.
        val params = GlobalUtils.getParam(mUrl)
        val width = params["w"]?.toIntOrNull() ?: 0
        val height = params["h"]?.toIntOrNull() ?: 0
        if (width != 0 && height != 0) {
            mHeight = (ScreenUtils.getScreenWidth() * height) / width
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_h5
    }

    override fun isRegisterEventBus() = true

    override fun onStart() {
        super.onStart()
        // Here the flag is cleared again together with the bottom sheet animation style.
        dialog?.window?.setWindowAnimations(R.style.dialog_bottom_bottom_style)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After destroy the WebView must not be used again, so receivePayResult reaches it only
        // through a safe call.
        webView.reload()
        webView.removeAllViews()
        webView.destroy()
    }

    /**
     * Delivery works because isRegisterEventBus returns true, and MAIN thread mode keeps the
     * WebView call on the UI thread. Only PAY_SUCCESS causes a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：${result.payResult} type=${result.payType}")
        if (result.payResult == PayResult.PAY_SUCCESS) {
            webView?.reload()
        }
    }

}

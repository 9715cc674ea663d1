/*
 * Shows a web page in a bottom dialog with a transparent background, and turns actions sent by the
 * page into app behaviour: closing the dialog, opening a user's homepage, or sending gifts for a
 * lottery draw. newInstance stores the arguments. onCreate reads the URL and a height from its w
 * and h query parameters, and initViews reads the source type and target user and fills the view
 * model's sender info before observing it. A successful send calls a JavaScript callback in the
 * page and may open a prize dialog, and a ResponseError opens the balance dialog. The page loads
 * on every resume and reloads after a successful payment event.
 */
package com.bridedor.shiyu.base.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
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
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.H5ViewModel
import com.bridedor.shiyu.widgets.ActionBean
import com.bridedor.shiyu.widgets.BaseWebView
import com.bridedor.shiyu.widgets.WebViewAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoScroolH5Fragment : BaseDialogFragment() {

    private var targetUser: TargetUserObj? = null
    var sourceType = ""

    override fun configDialog() {
        setDialogSize(80, ViewGroup.LayoutParams.MATCH_PARENT, 489)
    }

    private val mViewModel: H5ViewModel by viewModels()

    private var mUrl: String = ""

    private var mHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // A missing argument leaves the URL as an empty string.
        mUrl = arguments?.getString("web_url", "") ?: ""
        val parms = GlobalUtils.getParam(mUrl)
        val w: Int = parms["w"]?.toIntOrNull() ?: 0
        val h: Int = parms["h"]?.toIntOrNull() ?: 0
        // Both values must parse to non-zero numbers, which also prevents dividing by zero;
        // otherwise mHeight stays 0.
        if (w != 0 && h != 0) {
            // Keeps the page's w:h ratio at full screen width, multiplying before the integer
            // division; for example, w=750 and h=1000 on a 1080-pixel screen gives 1080*1000/750 =
            // 1440.
            mHeight = ScreenUtils.getScreenWidth() * h / w
        }
    }

    override fun initViews() {
        sourceType = arguments?.getString("source_type") ?: ""
        targetUser = arguments?.getParcelable<TargetUserObj>("USER")
        val userInfo = RoomUserChatExtra()
        userInfo.headPic = SessionUtils.headerPic
        userInfo.senderId = SessionUtils.userId
        userInfo.userId = SessionUtils.userId
        userInfo.nickname = SessionUtils.nickName
        userInfo.sex = SessionUtils.sex
        userInfo.targetUserObj = targetUser
        // Sender info is set before the listener is installed, so it is in place before the page
        // can trigger a gift send.
        mViewModel.userInfo = userInfo
        initViewModel()
        val mWebView: BaseWebView = requireView().findViewById(R.id.webView)
        // A zero colour and zero background alpha make the web view transparent, so whatever is
        // behind the dialog shows through.
        mWebView.setBackgroundColor(0)
        val background = mWebView.background
        background?.alpha = 0
        mWebView.setWebViewListener(object : WebViewAdapter() {
            override fun perFormAppAction(actionBean: ActionBean) {
                when (actionBean.action) {
                    "closeWebView" -> {
                        this@NoScroolH5Fragment.dismiss()
                    }
                    "openUserHomepage" -> {
                        // The id must arrive as an Int; a missing value or any other numeric type
                        // gives null, and nothing happens.
                        val userId = actionBean.param?.get("userId") as? Int
                        if (userId != null) {
                            val b = Bundle()
                            b.putLong("UserId", userId.toLong())
                            ARouter.getInstance().build("/core/activity/HomePageActivity").with(b).navigation()
                        }
                    }
                    "doLotteryDraw" -> {
                        if (!actionBean.param.isNullOrEmpty()) {
                            try {
                                // If times is missing or not an Int, no draw is sent.
                                val times = actionBean.param!!["times"] as? Int
                                times?.let {
                                    // This cast throws if giftInfo is missing or not a string, and
                                    // the catch below swallows it.
                                    val gift = actionBean.param!!["giftInfo"] as String
                                    val liveGiftDto = JsonUtil.deserializeAsObject(
                                        gift,
                                        LiveGiftDto::class.java
                                    ) as LiveGiftDto
                                    // With no target user in the arguments, the gift is never
                                    // sent.
                                    targetUser?.let {
                                        val sc = SendChatGiftForm(friendId = it.userId, chatGiftId = liveGiftDto.chatGiftId, count = times, fromBag = "False", prodType = liveGiftDto.prodType, sourceType = sourceType)
                                        mViewModel.sendGift(sc, liveGiftDto)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    else -> {
                        // Any other action name is passed to the shared web-action handler with
                        // the hosting activity.
                        AppHelper.doWebAction(actionBean, requireActivity())
                    }
                }
            }

            override fun onLoadComplete() {
            }
        })
    }


    private fun initViewModel() {
        mViewModel.sendGiftSuccess.observe(this) {
            val mWebView: BaseWebView = requireView().findViewById(R.id.webView)
            // The page is notified after every successful send, whether or not a prize was won.
            mWebView.loadUrl("javascript:__onGetSendGiftResult__()")
            // The prize dialog opens only when the prize count is positive and the list has
            // entries.
            if (it.prizeBeans > 0 && it.prizeList.isNotEmpty()) {
                val b = Bundle()
                b.putSerializable("EggHitSumResult", it)
                val fragment = ARouter.getInstance()
                    .build("/message/fragment/EggResultFragment")
                    .with(b)
                    .navigation() as? BaseDialogFragment
                fragment?.show(childFragmentManager, "EggResultFragment")
            }
        }
        mViewModel.sendGiftError?.observe(this) {
            // Null error values are ignored.
            it ?: return@observe
            sendGiftError(it)
        }
    }

    private fun sendGiftError(it: Throwable) {
        // Errors that are not a ResponseError are dropped without feedback.
        if (it is ResponseError) {
            AppHelper.showBalanceNotEnoughFragment(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the dialog reloads the page from its start.
        loadUrl(AppHelper.getDomainName(mUrl))
    }

    private fun loadUrl(url: String) {
        requireView().findViewById<BaseWebView>(R.id.webView).loadUrl(url)
    }

    override fun getLayoutId(): Int = R.layout.fragment_h5

    /**
     * Registration is what lets receivePayResult get payment events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_bottom_bottom_style)
        // A DialogFragment normally builds its dialog after onCreate, so the dim flag is cleared
        // again here, where the window exists.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<BaseWebView>(R.id.webView)?.let {
            it.reload()
            it.removeAllViews()
            it.destroy()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：${result.payResult} type=${result.payType}")
        // Only a successful payment reloads the page; other results are just logged.
        if (result.payResult == PayResult.PAY_SUCCESS) {

            requireView().findViewById<BaseWebView>(R.id.webView)?.let {
                it.reload()
            }
        }
    }

    companion object {
        /**
         * sourceType defaults to "Chat". The user is stored only when it is non-null, so initViews
         * then reads null and gift sends are skipped.
         */
        fun newInstance(url: String, targetUser: TargetUserObj? = null, sourceType:String = "Chat"): NoScroolH5Fragment {
            val fragment = NoScroolH5Fragment()
            val bundle = Bundle()
            bundle.putString("web_url", url)
            bundle.putString("source_type", sourceType)
            targetUser?.let { bundle.putParcelable("USER", it) }
            fragment.arguments = bundle
            return fragment
        }
    }
}

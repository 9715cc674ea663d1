/*
 * Shows a web page in a bottom dialog and turns the actions the page sends into native work. A
 * lottery draw becomes a gift send through H5ViewModel, and other actions open screens, invite
 * users, close the dialog or fall through to AppHelper.doWebAction. onCreate reads the URL and
 * stamps it with the current time. initViews then sizes the WebView, fills the view model's sender
 * info, registers observers and the action listener, and loads the page. Gift results are passed
 * back to the page through a JavaScript call, and a successful payment event reloads the page.
 */
package com.bridedor.shiyu.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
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
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.H5ViewModel
import com.bridedor.shiyu.widgets.ActionBean
import com.bridedor.shiyu.widgets.WebViewAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_game_h5.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebH5Fragment : BaseDialogFragment() {
    private var mUrl: String = ""
    private var targetUser: TargetUserObj? = null
    /**
     * Lazy, so the alert is built only when the close confirmation first needs it, by which time
     * requireActivity has an attached activity.
     */
    internal val mCloseDialog by lazy {
        MyAlertDialog(requireActivity())
    }
    /**
     * Holds the delayed dismiss chain started by the close confirmation. It is disposed before a
     * new chain starts and in onDestroyView, so a pending dismiss cannot run after the view is
     * gone.
     */
    private var mCloseDisposable: Disposable? = null
    /**
     * Filled from the "source_type" argument in initViews and passed into every SendChatGiftForm.
     * newInstance never sets that key, so the value stays empty unless a caller adds it.
     */
    var sourceType = ""

    private val mViewModel: H5ViewModel by viewModels()

    override fun configDialog() {
        setDialogSize(80, -1, -1)
    }

    companion object {
        /**
         * The user is stored only when non-null. Without it, initViews leaves targetUser null and
         * lottery draws send no gift.
         */
        fun newInstance(url: String, targetUser: TargetUserObj? = null): WebH5Fragment {
            val fragment = WebH5Fragment()
            val data = Bundle()
            data.putString("web_url", url)
            if (targetUser != null) {
                data.putParcelable("USER", targetUser)
            }
            fragment.arguments = data
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // A missing argument gives an empty string. For example, page?x=1 becomes
        // page?x=1&_t=<millis>, and page becomes page?_t=<millis>.
        mUrl = arguments?.getString("web_url", "") ?: ""
        // Append a timestamp so the page is not served from cache
        mUrl = if (mUrl.contains("?")) {
            "$mUrl&_t=${System.currentTimeMillis()}"
        } else {
            "$mUrl?_t=${System.currentTimeMillis()}"
        }
    }


    override fun initViews() {
        // Back is handled on key release by clicking rl_root, so it takes the same close path,
        // including the confirmation. Key-down events return false and are not consumed.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                rl_root.performClick()
                true
            } else {
                false
            }
        }
        val params = GlobalUtils.getParam(mUrl)
        var newW = params["w"]?.toIntOrNull() ?: 0
        var newH = params["h"]?.toIntOrNull() ?: 0
        val lp = webView.layoutParams
        // The height keeps the page's w:h ratio at full screen width. For example, w=375 and h=500
        // on a 1080 px screen give 1080*500/375 = 1440 px, with integer division truncating. If
        // either value is missing, non-numeric or zero, the height falls back to 527 dp, which
        // also avoids dividing by zero.
        if (newW != 0 && newH != 0) {
            lp.height = ScreenUtils.screenWidth * newH / newW
        } else {
            lp.height = 527.dp2px()
        }
        webView.layoutParams = lp
        sourceType = arguments?.getString("source_type") ?: ""
        targetUser = arguments?.getParcelable("USER")
        // The sender and user ids are both the logged-in user from the session, and the target is
        // the user passed in the arguments.
        val roomUserChatExtra = RoomUserChatExtra().apply {
            headPic = SessionUtils.getHeaderPic()
            senderId = SessionUtils.getUserId()
            userId = SessionUtils.getUserId()
            nickname = SessionUtils.getNickName()
            sex = SessionUtils.getSex()
            targetUserObj = targetUser
        }
        mViewModel.userInfo = roomUserChatExtra
        // Observers are registered before the page loads, so a gift result cannot arrive
        // unobserved.
        initViewModel()
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.background?.alpha = 0
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        initEvents()


        // The timestamped URL goes through AppHelper.getDomainName before loading, and reCoverView
        // reloads it the same way.
        loadUrl(AppHelper.getDomainName(mUrl))
    }

    override fun reCoverView() {
        loadUrl(AppHelper.getDomainName(mUrl))
    }

    private fun initEvents() {
        webView.setWebViewListener(object : WebViewAdapter() {
            // Each handled action returns early. Any other action falls through to
            // AppHelper.doWebAction.
            override fun perFormAppAction(actionBean: ActionBean) {
                when (actionBean.action) {
                    "doLotteryDraw" -> {
                        val params = actionBean.param
                        if (params == null || params.isEmpty()) return
                        try {
                            // times must be exactly an Int, otherwise the safe cast gives null and
                            // the draw is ignored. A missing or non-string giftInfo throws on the
                            // cast below and is caught, so the draw only prints a stack trace.
                            val times = params["times"] as? Int
                            if (times == null) return
                            val giftInfo = params["giftInfo"] as String
                            val liveGiftDto =
                                JsonUtil.deserializeAsObject<LiveGiftDto>(giftInfo, LiveGiftDto::class.java)
                            // Without a target user, no gift is sent.
                            targetUser?.let {
                                val sendGiftForm = SendChatGiftForm(
                                    it.userId, liveGiftDto.chatGiftId, times, "False",
                                    liveGiftDto.prodType, sourceType
                                )
                                mViewModel.sendGift(sendGiftForm, liveGiftDto)

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return
                    }
                    "closeWebView" -> {
                        dismiss()
                        return
                    }

                    "inviteUser" -> {
                        val params = actionBean.param
                        if (params == null || params.isEmpty()) return
                        // The users value is turned into a string and parsed as a list of Long
                        // ids. Each id gets a "Game" message, and a null list does nothing.
                        val list = JsonUtil.deserializeAsObjectList<Long>(
                            params["users"]?.toString(),
                            Long::class.java
                        )

                        list?.forEach { businessId ->
                            HuanViewModelManager.huanQueViewModel.queryInfoAndSendMessage(businessId, "Game")
                        }
                        return
                    }
                    "openUserHomepage" -> {
                        val userId = actionBean.param?.get("userId")
                        // Only an Int userId opens the homepage, and it is passed as a Long under
                        // "UserId".
                        if (userId is Int) {
                            val data = Bundle()
                            data.putLong("UserId", userId.toLong())
                            ARouter.getInstance().build("/core/activity/HomePageActivity")
                                .with(data).navigation()
                        }
                        return
                    }
                    "jumpToRecharge" -> {
                        // Opens the recharge screen with request code 1. The page reload after
                        // payment comes through receivePayResult.
                        ARouter.getInstance().build("/core/activity/RechargeCenterActivity").navigation(requireActivity(),1)
                        return
                    }
                }
                AppHelper.doWebAction(actionBean, requireActivity())
            }
        })

        rl_root.onClickNew {
            // URLs containing "hcxj" ask for confirmation before closing. All other URLs dismiss
            // at once.
            if (mUrl.contains("hcxj")) {
                mCloseDialog.showAlertWithOKAndCancel(
                    "关闭游戏将结束本局，确认关闭吗？",
                    MyAlertDialog.MyDialogCallback({
                        mCloseDisposable?.dispose()
                        // The zero-delay timer runs the page's JavaScript hook on the main thread,
                        // then waits 100 ms before dismissing. An error in the chain is printed
                        // and the dismiss is skipped.
                        mCloseDisposable = Observable.timer(0, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                try {
                                    webView.evaluateJavascript("javascript:_oh_i_m_dead_()") {
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            .delay(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    dismiss()
                                }, {
                                    it.printStackTrace()
                                }
                            )
                    }, {
                        // Cancel closes only the alert and keeps the game open.
                        mCloseDialog.dismiss()
                    }),
                    "温馨提示",
                    "继续玩",
                    "关闭"
                )
            } else
                dismiss()
        }
    }


    private fun initViewModel() {
        // Every success notifies the page. The result fragment is shown as a child dialog only
        // when prizeBeans is positive and prizeList is non-empty, and a null or
        // non-BaseDialogFragment route shows nothing.
        mViewModel.sendGiftSuccess.observe(this) {
            webView.loadUrl("javascript:__onGetSendGiftResult__()")
            if (it.prizeBeans > 0 && it.prizeList.isNotEmpty()) {
                val data = Bundle().apply {
                    putSerializable("EggHitSumResult", it)
                }
                ARouter.getInstance().build("/message/fragment/EggResultFragment").with(data).navigation()
                    ?.let { fragment ->
                        if (fragment is BaseDialogFragment) {
                            fragment.show(childFragmentManager, "EggResultFragment")
                        }
                    }
            }

        }
        mViewModel.sendGiftError.observe(this) {
            // Null errors are ignored.
            it ?: return@observe
            sendGiftError(it)
        }
    }

    private fun sendGiftError(throwable: Throwable) {
        // Only a ResponseError shows the balance prompt. Any other error is dropped.
        if (throwable is ResponseError) {
            AppHelper.showBalanceNotEnoughFragment(throwable)
        }
    }


    override fun onResume() {
        super.onResume()
    }

    private fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_h5
    }

    override fun onStart() {
        super.onStart()
        // Repeated here, where the dialog window exists, along with the bottom animation style.
        dialog?.window?.setWindowAnimations(R.style.dialog_bottom_bottom_style);
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is reloaded, stripped of child views and destroyed, and then any pending
        // close chain is disposed.
        webView.apply {
            reload()
            removeAllViews()
            destroy()
        }
        mCloseDisposable?.dispose()
    }

    /**
     * Registration is what lets receivePayResult get PayResultEvent posts.
     */
    override fun isRegisterEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        logger.info("收到支付结果：${result.payResult} type=${result.payType}")
        // Only PAY_SUCCESS reloads the page, and it runs on the main thread. The safe call skips
        // the reload when the view is null.
        if (result.payResult == PayResult.PAY_SUCCESS) {
            webView?.reload()
        }
    }
}

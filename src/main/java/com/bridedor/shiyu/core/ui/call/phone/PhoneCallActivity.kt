/*
 * Shows and drives one voice or video call whose state lives in the shared PhoneCallViewModel. For
 * an outgoing call it first creates the call on the server, then redraws the screen from the view
 * model's LiveData: call info, state, duration, balance reminders, remote video and real-name
 * changes. Buttons call back into the view model or the Agora engine, and the state observer
 * decides what is shown and when the page closes. The flags starting, callSeen and accepting
 * decide whether a CALL_CLOSE ends this page and whether an incoming call is answered here.
 */
package com.bridedor.shiyu.core.ui.call.phone

import android.content.Intent
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.agora.checkFrame.UploadFrameManager
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.bean.beans.NetCallBalanceRemindBean
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.bean.events.SendGiftErrorEvent
import com.bridedor.shiyu.bean.forms.CreateCommunicationForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.call.beauty.BeautySettingDialogFragment
import com.bridedor.shiyu.core.ui.call.beauty.BeautySettingViewModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.PhoneCallHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.VoiceFloatingManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.service.PhoneCallFloatingService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.suger.showIf
import com.bridedor.shiyu.ui.dialog.ApllyVipDialog
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.android.synthetic.main.act_phone_call.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 语音/视频通话页。通话本身在全局的 [PhoneCallViewModel] 里，本页按它的状态显示：呼叫中、待接听、
 * 通话中，结束（CALL_CLOSE）即关闭；缩小成悬浮窗或从悬浮窗回来都不影响通话。
 * 参数：TYPE（CALLING 发起 / CALLED 被叫）、call_type、UserId、call_source_type、call_use_free、
 * call_prod_id、call_invite_id；EXTRA_FLAG_GO_HOME：从来电浮层进入，尚未接听。
 */
@Route(path = "/AGORA/activity/PhoneCallActivity")
class PhoneCallActivity : BaseActivity() {

    /**
     * Taken from HuanViewModelManager rather than from this activity's ViewModelStore, so
     * finishing or minimizing the page leaves the call state in place.
     */
    val mPhoneCallViewModel: PhoneCallViewModel = HuanViewModelManager.phoneCallViewModel

    /** 美颜设置（美颜面板与本页共用）：视频通话时建立，保存的美颜随之生效 */
    private val mBeautyViewModel: BeautySettingViewModel by ViewModelLazy(
        BeautySettingViewModel::class, ViewModelStore1(this), DefaultFactory1(this)
    )
    private val socialService: SocialService by lazy { Requests.create(SocialService::class.java) }

    /** 余额不足的充值弹窗每通电话只弹一次 */
    var isShowNoBlance = false

    /** 正在发起通话：此前留下的 CALL_CLOSE 不算本次通话的结束 */
    private var starting = false
    /**
     * Set once any live state (calling, waiting or accepted) has been shown; together with
     * starting it decides whether CALL_CLOSE ends the page.
     */
    private var callSeen = false
    /**
     * Set when the user taps accept here; it turns answerHere off, so the waiting state shows
     * "connecting" and hang-up calls hangUpVoice instead of refusing.
     */
    private var accepting = false
    /**
     * The local camera texture, created once by setupLocalPreview; it is also the source for frame
     * upload once the call is accepted.
     */
    private var localVideo: TextureView? = null
    /**
     * Balance countdown, replaced on each new reminder and disposed in onViewDestroy.
     */
    private var balanceDisposable: Disposable? = null
    /**
     * The dots animation under the state text, replaced by each waiting call and stopped on
     * CALL_ACCEPT.
     */
    private var waitDisposable: Disposable? = null

    private val isVideo get() = mPhoneCallViewModel.mCallType == "Video"

    /** 从来电浮层进入时本页负责接听 */
    private val answerHere get() = intent.getBooleanExtra("EXTRA_FLAG_GO_HOME", false) && !accepting

    override fun getLayoutId(): Int = R.layout.act_phone_call

    override fun isRegisterEventBus(): Boolean = true

    override fun setHeader() {
        StatusBarUtil.setTransparent(this)
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        VoiceFloatingManager.hideFloatingView()
        // The callback is always enabled, so Back never closes the page directly: during a call it
        // minimizes, and before that it does nothing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 通话中返回即缩小；呼叫、待接听时须先取消或拒绝
                if (mPhoneCallViewModel.currentVoiceState.value == "CALL_ACCEPT") minimize()
            }
        })
        // Only on a fresh start, so a recreated activity does not create a second call; it also
        // needs both TYPE CALLING and a UserId extra.
        if (savedInstanceState == null && intent.getStringExtra("TYPE") == "CALLING" && intent.hasExtra("UserId")) {
            startCall()
        }
        observeCall()
    }

    override fun initEvents(rootView: View) {
        val vm = mPhoneCallViewModel
        // What hang-up means depends on the state. While calling it cancels. While waiting, a page
        // that is not answering here hangs up, while an incoming match call is refused and
        // finished and any other incoming call is refused. An accepted call hangs up, and with no
        // live state the page simply closes.
        tv_hang_up.onClickNew {
            when (vm.currentVoiceState.value) {
                "CALL_CALLING" -> vm.cancelVoice("Cancel")
                "CALL_WAIT_ACCEPT" -> if (!answerHere) {
                    vm.hangUpVoice()
                } else if (vm.mCallMatchType == "VideoMatch") {
                    vm.refuseMatchVoice()
                    vm.setVoiceFinish()
                } else {
                    vm.refuseVoice()
                }
                "CALL_ACCEPT" -> vm.hangUpVoice()
                else -> finish()
            }
        }
        tv_accept.onClickNew {
            PhoneCallHelper.checkPermissions(this, isVideo) { granted ->
                if (granted && vm.currentVoiceState.value == "CALL_WAIT_ACCEPT") {
                    accepting = true
                    // Redraws at once with accepting set, so the buttons switch to "connecting"
                    // before the server answers.
                    showState("CALL_WAIT_ACCEPT")
                    if (vm.mCallMatchType == "VideoMatch") vm.acceptMatchVoice() else vm.acceptVoice()
                }
            }
        }
        tv_mute.onClickNew {
            // The flag is kept in the view model so it survives minimizing; the label is updated
            // only here.
            vm.quiet = !vm.quiet
            AgoraManager.mRtcEngine.muteLocalAudioStream(vm.quiet)
            tv_mute.text = if (vm.quiet) "已静音" else "静音"
        }
        tv_hands_free.onClickNew {
            vm.handFree = !vm.handFree
            AgoraManager.mRtcEngine.setEnableSpeakerphone(vm.handFree)
            tv_hands_free.text = if (vm.handFree) "免提已开" else "免提"
        }
        tv_camera.onClickNew {
            // maskState true means the camera is off: local capture is disabled and the local
            // preview frame is hidden.
            vm.maskState = !vm.maskState
            AgoraManager.mRtcEngine.enableLocalVideo(!vm.maskState)
            fl_local_video.showIf(!vm.maskState)
            tv_camera.text = if (vm.maskState) "开摄像头" else "关摄像头"
        }
        tv_beauty.onClickNew {
            // Passes false, whereas PreviewActivity passes true for its preview mode.
            BeautySettingDialogFragment.newInstance(false).show(supportFragmentManager, "BeautySettingDialogFragment")
        }
        iv_small.onClickNew { minimize() }
    }

    /** 主叫：向服务端发起通话，拿到通话信息后进入呼叫 */
    private fun startCall() {
        // Set before any request, so a CALL_CLOSE still held from an earlier call does not close
        // this page while the new call is being created.
        starting = true
        val callType = intent.getStringExtra("call_type") ?: "Voice"
        val form = CreateCommunicationForm(
            intent.getLongExtra("UserId", 0L),
            callType,
            intent.getStringExtra("call_source_type") ?: "",
            intent.getStringExtra("call_invite_id"),
            if (intent.getBooleanExtra("call_use_free", false)) "True" else "False",
            intent.getStringExtra("call_prod_id")
        )
        tv_call_state.text = "正在发起通话..."
        // Runs in lifecycleScope, so the request is cancelled when the page is destroyed.
        lifecycleScope.launch {
            try {
                val bean: NetCallBean = socialService.netcallCreate(form).dataConvert()
                mPhoneCallViewModel.createVoiceData("CALLING", bean)
                // 本人已在通话中等情况下不会进入呼叫
                if (mPhoneCallViewModel.callId != bean.callId) finish()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the page is not treated as a failed
                // call, which would finish the page and show the balance handling.
                throw e
            } catch (e: Throwable) {
                e.printStackTrace()
                finish()
                AppHelper.showBalanceNotEnoughFragment(e)
            } finally {
                // From here on, a CALL_CLOSE closes the page even if no live state was ever shown.
                starting = false
            }
        }
    }

    private fun observeCall() {
        val vm = mPhoneCallViewModel
        vm.netCallBeanData.observe(this) { it?.let { showCallInfo(it) } }
        vm.currentVoiceState.observe(this) { it?.let { showState(it) } }
        // A null duration is shown as zero.
        vm.duration.observe(this) { tv_call_time.text = TimeUtils.countDownTimeFormat1(it ?: 0L) }
        vm.voiceCardDuration.observe(this) {
            // The card label appears only for a positive remaining count.
            tv_voice_card.showIf(it != null && it > 0)
            tv_voice_card.text = "通话卡剩余${it}秒"
        }
        vm.notEnoughData.observe(this) { it?.let { showBalanceRemind(it) } }
        vm.remoteVideo.observe(this) { it?.let { setupRemoteVideo(it.uid) } }
        // Only an explicit false disables hands-free; null leaves it enabled.
        vm.handsFreeStateEnable.observe(this) { tv_hands_free.isEnabled = it != false }
        vm.publicMessages.observe(this) { list ->
            val text = (list?.lastOrNull()?.content as? TplBean)?.preProcess()?.realTxt
            tv_public_message.showIf(!text.isNullOrEmpty())
            tv_public_message.text = text
        }
        // 对方在通话中完成了实名：换上对方的画面
        vm.mRealNameInCallInfo.observe(this) { info ->
            val target = vm.targetUserBean.value ?: return@observe
            // The event must match both the current call id and the remote user, so notices about
            // other calls or users are ignored.
            if (info != null && info.callId == vm.callId && info.userId == target.userId) {
                target.realName = true
                // Rebuilds the remote view only if a remote uid has already arrived; otherwise the
                // remoteVideo observer will build it.
                vm.remoteVideo.value?.let { setupRemoteVideo(it.uid) }
            }
        }
    }

    private fun showCallInfo(bean: NetCallBean) {
        // The caller sees the receiver's profile and the callee sees the caller's.
        val target = if (mPhoneCallViewModel.mType == "CALLING") bean.receiverInfo else bean.callerInfo
        GlideUtil.loadCircular(this, target.headPic, iv_call_header)
        tv_call_nickname.text = target.nickname
        // The first match wins. For example, empty freeText, freeTimeLength 60 and beans 20 give
        // "前60秒免费 之后20金币/分钟"; with no free time and beans 0 the tips are empty.
        tv_price_tips.text = when {
            bean.freeText.isNotEmpty() -> bean.freeText
            bean.freeTimeLength > 0 -> "前${bean.freeTimeLength}秒免费 之后${bean.beans}金币/分钟"
            bean.beans > 0 -> "${bean.beans}金币/分钟"
            else -> ""
        }
        if (bean.discountName.isNotEmpty()) tv_price_tips.append("\n(${bean.discountName})")
        // Video here is read from the bean's callType, while isVideo reads the view model's
        // mCallType.
        val video = bean.callType == "Video"
        tv_camera.showIf(video)
        tv_beauty.showIf(video)
        if (video) setupLocalPreview()
    }

    private fun showState(state: String) {
        // CALL_CLOSE ends the page unless a call is still being started and none of its live
        // states has been seen. For example, a new outgoing call may first receive a stale
        // CALL_CLOSE (starting true, callSeen false), which is ignored. Once CALL_CALLING is
        // shown, the next CALL_CLOSE closes the page.
        when (state) {
            "CALL_CALLING" -> {
                callSeen = true
                waiting("正在等待对方接受邀请")
                tv_hang_up.text = "取消"
                tv_accept.hide()
            }
            "CALL_WAIT_ACCEPT" -> {
                callSeen = true
                // The incoming-call look (reject and accept) applies only to a page opened from
                // the incoming overlay that has not yet accepted.
                if (answerHere) {
                    waiting(if (isVideo) "邀请你视频通话" else "邀请你语音通话")
                    tv_hang_up.text = "拒绝"
                    tv_accept.show()
                } else {
                    waiting("正在接通")
                    tv_hang_up.text = "挂断"
                    tv_accept.hide()
                }
            }
            "CALL_ACCEPT" -> {
                callSeen = true
                waitDisposable?.dispose()
                tv_call_state.text = "通话中"
                tv_hang_up.text = "挂断"
                tv_accept.hide()
                tv_call_time.show()
                iv_small.show()
                ll_call_actions.show()
                val bean = mPhoneCallViewModel.netCallBeanData.value
                val texture = localVideo
                // Frame upload starts only for video, and only when both the call info and the
                // local texture exist; the interval comes from the bean.
                if (isVideo && bean != null && texture != null) {
                    UploadFrameManager.uploadFrameFromView(bean.interval, mPhoneCallViewModel.callId, texture)
                }
            }
            "CALL_CLOSE" -> if (callSeen || !starting) endPage()
        }
    }

    private fun endPage() {
        // 来电浮层进入的页面可能是任务里唯一的页面，结束后回到首页
        if (intent.getBooleanExtra("EXTRA_FLAG_GO_HOME", false) && isTaskRoot) {
            ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY").navigation()
        }
        finish()
    }

    /** 状态文字后的省略号循环跳动 */
    private fun waiting(text: String) {
        // Disposing first keeps only one animation running.
        waitDisposable?.dispose()
        // interval emits off the main thread, hence observeOn. The tick count gives 1 to 3 dots:
        // ticks 0, 1, 2 and 3 show ".", "..", "..." and "." again, one full cycle every 1.5
        // seconds.
        waitDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
            .map(AnimationTickIdentity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tv_call_state.text = text + ".".repeat((it % 3 + 1).toInt()) }, WaitContentErrorHandler)
    }

    /** 余额不足：倒计时提示，到时仍在通话则挂断；已充值（enough）则清掉提示 */
    private fun showBalanceRemind(bean: NetCallBalanceRemindBean) {
        balanceDisposable?.dispose()
        // Enough balance clears the warning and stops the countdown that was disposed just above.
        if (bean.enough) {
            tv_attention.text = ""
            iv_other_yue_no.hide()
            return
        }
        val total = bean.duration
        // Emits total + 1 ticks, the first at once and one per second, and completes after the
        // last. Duration 30 completes after about 30 seconds, while duration 0 completes
        // immediately and so hangs up at once.
        balanceDisposable = Observable.intervalRange(0, total + 1, 0, 1, TimeUnit.SECONDS)
            .map(CounterRemaining(total))
            .map { it.toString() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BalanceNotEnoughMessage(bean, this), BalanceNotEnoughErrorHandler) {
                // The completion hangs up only paying users, and only if the call is still
                // accepted at that moment.
                if (!bean.freeUser && mPhoneCallViewModel.currentVoiceState.value == "CALL_ACCEPT") {
                    mPhoneCallViewModel.hangUpVoice()
                }
            }
    }

    private fun setupLocalPreview() {
        // Repeated call-info updates would otherwise add a second texture.
        if (localVideo != null) return
        // 建立美颜设置，保存的美颜随之生效
        mBeautyViewModel
        val texture = TextureView(this)
        localVideo = texture
        // -1, -1 fills the container.
        fl_local_video.addView(texture, -1, -1)
        fl_local_video.showIf(!mPhoneCallViewModel.maskState)
        AgoraManager.setCameraVideoManagerProfile()
        AgoraManager.mVideoManager.setLocalPreview(texture, "PhoneCall")
    }

    /** 对方画面；对方未实名时只显示提示 */
    private fun setupRemoteVideo(uid: Int) {
        // Clearing first lets this run again on each remoteVideo or real-name update without
        // stacking views.
        fl_remote_video.removeAllViews()
        if (mPhoneCallViewModel.targetUserBean.value?.realName == true) {
            // Only a remote user marked real-name gets a live Agora texture; RENDER_MODE_HIDDEN
            // fills the frame and crops the overflow.
            val view = RtcEngine.CreateTextureView(applicationContext)
            fl_remote_video.addView(view, -1, -1)
            AgoraManager.mRtcEngine.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        } else {
            val view = layoutInflater.inflate(R.layout.view_no_real_user, fl_remote_video, false)
            view.findViewById<TextView>(R.id.tv_real_title_01).text = "对方未实名认证\n无法显示画面"
            view.findViewById<TextView>(R.id.tv_goto_real_name).hide()
            fl_remote_video.addView(view)
        }
        // In both branches the centred user info is hidden once the remote side is known.
        ll_user_info.hide()
    }

    /** 缩小成悬浮窗，通话继续 */
    private fun minimize() {
        // Without overlay permission the page stays open, because the floating window could not be
        // shown.
        if (!PermissionUtils.checkFloatPermission(this)) {
            ToastUtils.show("请开启悬浮窗权限后再缩小通话")
            return
        }
        // The call keeps running in the shared view model after this page finishes.
        startService(Intent(this, PhoneCallFloatingService::class.java))
        finish()
    }

    /**
     * Delivered because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPayResult(result: AwardDetailList) {
        //支付成功显示领取礼包对话框
        ApllyVipDialog.newInstance(result).show(supportFragmentManager, "ApllyVipDialog")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftErrorEvent(event: SendGiftErrorEvent) {
        MyAlertDialog(this).showAlertWithOK(event.message, null)
    }

    /**
     * LiveData observers go away with the lifecycle, but the Rx timers must be disposed here, or
     * their ticks would touch destroyed views.
     */
    override fun onViewDestroy() {
        waitDisposable?.dispose()
        balanceDisposable?.dispose()
    }
}

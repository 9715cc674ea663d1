/*
 * A private chat screen for one target user whose id comes from the TargetUserId extra; a
 * non-numeric id closes the screen at once. Input controls (text, emoji panel, dice,
 * rock-paper-scissors, hold-to-record voice, gallery picture, gift, call) lead to sendChatMessage,
 * which routes by message type to PrivateConversationViewModel or to helper runners. The view
 * model's LiveData drive MessageAdapter: full loads, older pages inserted at the top through
 * up-fetch, appended incoming messages and sent-status updates. IM processors registered for this
 * activity, plus many EventBus subscriptions, feed new messages and refreshes back into the same
 * view model and adapter.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.base.dialog.CustomDialogFragment
import com.bridedor.shiyu.base.dialog.LevelBoxDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.bean.beans.BottomAction
import com.bridedor.shiyu.bean.beans.ChatInputBannerInfo
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.beans.IntimateBean
import com.bridedor.shiyu.bean.beans.LevelBoxSus
import com.bridedor.shiyu.bean.beans.LoveCertEvent
import com.bridedor.shiyu.bean.beans.RemakeName
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SerchMessageReuslt
import com.bridedor.shiyu.bean.beans.SystemPrivateChatTipsInfo
import com.bridedor.shiyu.bean.beans.UserUpLevelBean
import com.bridedor.shiyu.bean.events.BlackStatusResult
import com.bridedor.shiyu.bean.events.PrivateFateResult
import com.bridedor.shiyu.bean.events.RPVerifyResult
import com.bridedor.shiyu.bean.events.RefreshBasicEvent
import com.bridedor.shiyu.bean.events.RefreshChatResult
import com.bridedor.shiyu.bean.events.RefreshVoiceCardEvent
import com.bridedor.shiyu.bean.events.RemoveInvalidConversationEvent
import com.bridedor.shiyu.bean.events.RongConnectEvent
import com.bridedor.shiyu.bean.events.SendGiftErrorEvent
import com.bridedor.shiyu.bean.events.UnreadCountEvent
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.ExpressionAnimationBean
import com.bridedor.shiyu.constant.SourceType
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.dialog.LevelUpDialog
import com.bridedor.shiyu.core.ui.dialog.LevelUpIntimateDialog
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.message.adapter.MessageAdapter
import com.bridedor.shiyu.core.ui.message.fragment.CopyDialogFragment
import com.bridedor.shiyu.core.ui.message.fragment.SendGiftFragment
import com.bridedor.shiyu.core.ui.message.viewmodel.ChatCommonViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.PrivateConversationSettingViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.PrivateConversationViewModel
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.interfaces.SystemMessageClickListener
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.SendMessageCallback
import com.bridedor.shiyu.manager.SendResultEmptyCallback
import com.bridedor.shiyu.manager.audio_record.AudioRecordManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.ApllyVipDialog
import com.bridedor.shiyu.ui.fragment.CallPriceFragment
import com.bridedor.shiyu.ui.fragment.PhoneAndAudioFragment
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.SendGiftViewModel
import com.bridedor.shiyu.widgets.EventRecyclerView
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.widgets.emotion.PrivateChatPanelView
import com.facebook.drawee.view.SimpleDraweeView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.TextMessage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 私聊页：历史消息、收发消息（先经服务端计费，见 PrivateConversationViewModel）、骰子猜拳、语音、图片、
 * 红包倒计时、等级宝箱。extras：TargetUserId、NICKNAME、HeaderPic、source_type、EXTRA_FLAG_GO_HOME。
 */
@Route(path = "/message/activity/PrivateConversationActivity")
class PrivateConversationActivity : BaseActivity() {

    /**
     * The type tag for pictures; the other tags are constants in the companion object.
     */
    val Message_Pic = "Pic"

    /**
     * Each view model is resolved lazily through ViewModelLazy with the store and factory
     * producers given beside it. mViewModel and fastReplyViewModel are both GreetViewModel; this
     * screen reads levelBoxResult from the first and levelBoxData from the second.
     */
    val mPrivateConversationViewModel: PrivateConversationViewModel by ViewModelLazy(
        PrivateConversationViewModel::class, ViewModelStoreLambda2(this), ViewModelFactoryLambda1(this)
    )
    val mPrivateConversationSettingViewModel: PrivateConversationSettingViewModel by ViewModelLazy(
        PrivateConversationSettingViewModel::class, ViewModelStoreLambda10(this), ViewModelFactoryLambda11(this)
    )
    val mChatCommonViewModel: ChatCommonViewModel by ViewModelLazy(
        ChatCommonViewModel::class, ViewModelStoreLambda12(this), ViewModelFactoryLambda13(this)
    )
    val mViewModel: GreetViewModel by ViewModelLazy(
        GreetViewModel::class, ViewModelStoreLambda14(this), ViewModelFactoryLambda15(this)
    )
    val fastReplyViewModel: GreetViewModel by ViewModelLazy(
        GreetViewModel::class, ViewModelStoreLambda16(this), ViewModelFactoryLambda17(this)
    )
    val mMessageViewModel: MessageViewModel by ViewModelLazy(
        MessageViewModel::class, ViewModelStoreLambda18(this), ViewModelFactoryLambda19(this)
    )
    // 送礼弹框（SendGiftFragment 用 activityViewModels 取同一个）
    val mSendGiftViewModel: SendGiftViewModel by ViewModelLazy(
        SendGiftViewModel::class, ViewModelStoreLambda20(this), ViewModelFactoryLambda21(this)
    )
    val mPredestinationViewModel by lazy(PredestinationViewModelFactory)
    /**
     * This is the shared instance from HuanViewModelManager, not one scoped to this activity.
     */
    val huanQueViewModel = HuanViewModelManager.huanQueViewModel

    val mAdapter = MessageAdapter()

    /**
     * The target user id as a string. It filters incoming messages and serves as the IM target,
     * and is set once in initViews.
     */
    private var targetId = ""
    private var sourceType = ""
    /**
     * The recording in progress; non-null only between a successful record start and the following
     * release or cancel.
     */
    private var voiceFile: File? = null

    /**
     * These views are looked up on each access, so they are valid only after the layout has been
     * set.
     */
    private val recyclerView get() = findViewById<EventRecyclerView>(R.id.recyclerview)
    private val etContent get() = findViewById<EditText>(R.id.et_content)
    private val panel get() = findViewById<PrivateChatPanelView>(R.id.panel_emotion)

    override fun getLayoutId() = R.layout.act_private_conversation

    override fun isRegisterEventBus() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        targetId = intent.getStringExtra("TargetUserId") ?: ""
        sourceType = intent.getStringExtra("source_type") ?: ""
        // The id must parse as a Long. For example, an empty or non-numeric extra finishes the
        // activity before any view model is used.
        val friendId = targetId.toLongOrNull()
        if (friendId == null) {
            finish()
            return
        }
        findViewById<HeaderPageView>(R.id.header_page).initHeaderView(
            intent.getStringExtra("NICKNAME") ?: "", R.mipmap.icon_more_black_01
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // Up-fetch loads older history when the list is scrolled to the top. isUpFetching is
        // cleared again by the messageChangeState and noMoreState observers.
        mAdapter.upFetchModule.isUpFetchEnable = true
        mAdapter.upFetchModule.setOnUpFetchListener { lifecycleScope.launch { loadOlderMessages(this@PrivateConversationActivity) } }

        mPrivateConversationSettingViewModel.setTargetId(friendId)
        // Observers and IM processors are in place before chatBasic and the first history request,
        // so their results and any message arriving meanwhile have a consumer.
        initViewModel()
        registerProcessors()
        mPrivateConversationViewModel.chatBasic(friendId)
        // RefreshChatHistory uses the same -1 argument to reload from scratch. The result replaces
        // the adapter list through messageListData.
        mPrivateConversationViewModel.getMessageList(-1)
        // Running in lifecycleScope means the delayed level box load is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch { loadLevelBoxAfterDelay(this@PrivateConversationActivity) }
    }

    override fun initEvents(rootView: View) {
        val header = findViewById<HeaderPageView>(R.id.header_page)
        header.imageViewBack.onClickNew { finish() }
        header.imageOperation.onClickNew { showOperation() }
        findViewById<TextView>(R.id.tv_send).onClickNew {
            // The text is sent untrimmed; only all-blank input is ignored, and the field is
            // cleared before sending.
            val text = etContent.text.toString()
            if (text.isBlank()) return@onClickNew
            etContent.setText("")
            sendChatMessage(null, text, "")
        }
        // Focusing the input closes the emoji panel and the voice mode. ScrollOnKeyboardShown then
        // receives both focus gains and losses.
        etContent.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                panel.hide()
                HideEmojiAndVoice(this)()
            }
            ScrollOnKeyboardShown(this)(v, hasFocus)
        }
        findViewById<ImageView>(R.id.iv_emoji).onClickNew {
            // The emoji button toggles the panel. Opening it first clears focus from the input and
            // lets PanelViewChangeHandler react to the shown panel.
            if (panel.visibility == View.VISIBLE) {
                panel.hide()
                ClearEmojiAndMete(this)()
            } else {
                etContent.clearFocus()
                panel.show()
                PanelViewChangeHandler(this)(panel)
            }
            ScrollOnEmojiClick(this)(it)
        }
        // The dice roll is drawn on the device, 1 to 6 inclusive, and sent as the content string,
        // for example "4".
        findViewById<ImageView>(R.id.iv_dice).onClickNew { sendChatMessage(null, "${(1..6).random()}", "", Message_Dice) }
        // The gesture is one of three English words picked at random on the device and passed as
        // the content.
        findViewById<ImageView>(R.id.iv_finger).onClickNew {
            sendChatMessage(null, listOf("rock", "paper", "scissors").random(), "", Message_Finger)
        }
        findViewById<ImageView>(R.id.iv_voice).onClickNew {
            // Voice mode is toggled from the record button's current visibility: hidden means
            // switch to voice.
            showVoiceState(findViewById<TextView>(R.id.tv_voice_record).visibility != View.VISIBLE)
        }
        // recordVoice always returns true, so the button consumes the whole touch sequence from
        // down to up or cancel.
        findViewById<TextView>(R.id.tv_voice_record).setOnTouchListener(::recordVoice)
        findViewById<ImageView>(R.id.iv_pic).onClickNew {
            // Single image selection; the choice comes back in onActivityResult with
            // CHOOSE_REQUEST.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1).selectionMode(PictureConfig.SINGLE).forResult(PictureConfig.CHOOSE_REQUEST)
        }
        findViewById<ImageView>(R.id.iv_gift).onClickNew {
            SendGiftFragment().apply {
                // The gift dialog receives the chat partner's id and the Chat source type as
                // arguments.
                arguments = bundleOf("UserId" to mPrivateConversationViewModel.userID, "source_type" to SourceType.Chat)
            }.show(supportFragmentManager, "SendGiftFragment")
        }
        // 视频 / 语音通话
        findViewById<ImageView>(R.id.iv_call).onClickNew {
            PhoneAndAudioFragment.newInstance(mPrivateConversationViewModel.userID).show(supportFragmentManager, "PhoneAndAudioFragment")
        }
        findViewById<ImageView>(R.id.iv_banner_close).onClickNew(HideBannerAction(this))
        findViewById<ImageView>(R.id.iv_level_box).onClickNew(LevelBoxClickListener(this))
        mAdapter.setOnItemChildClickListener { _, view, position -> onItemChildClick(view, position) }
        // 系统提示的点击：通话、充值在本页打开，其余按 touchType 跳转
        mAdapter.mSystemMessageClickListener = object : SystemMessageClickListener {
            override fun onClick(touchType: String, touchValue: String?) {
                // Call types open the price dialog, with true only for VideoCall. Recharge opens
                // the fast recharge dialog only if the route returns a DialogFragment.
                when (touchType) {
                    "VoiceCall", "VideoCall" -> CallPriceFragment.newInstance(touchType == "VideoCall", mPrivateConversationViewModel.userID, "Chat")
                        .show(supportFragmentManager, "FemaleCallFragment")
                    "Recharge" -> (ARouter.getInstance().build("/core/fragment/RechargeFastDialogFragment").navigation() as? DialogFragment)
                        ?.show(supportFragmentManager, "RechargeFastDialogFragment")
                    else -> AppHelper.openTouch(touchType, touchValue, this@PrivateConversationActivity)
                }
            }
        }
        mAdapter.setOnItemChildLongClickListener { _, view, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemChildLongClickListener false
            if (view.id == R.id.tv_content && item.content is String) showPopupView(item.content as String)
            true
        }
    }

    private fun initViewModel() {
        val vm = mPrivateConversationViewModel
        vm.messageListData.observe(this) {
            // A full load replaces the list and jumps to the newest message.
            mAdapter.setList(it)
            scrollToBottom()
        }
        // true：新消息追加在末尾；false：更早的一页插在前面
        vm.messageChangeState.observe(this) { append ->
            val list = vm.changeMessageList.toList()
            // The pending batch is copied and cleared before use, so each batch is added only once
            // even if the observer fires again.
            vm.changeMessageList.clear()
            if (append) {
                mAdapter.addData(list)
                scrollToBottom()
            } else {
                mAdapter.addData(0, list)
                // An older page goes in at index 0. The view scrolls to the bottom only when the
                // list was empty before; for example, 20 items inserted into an empty adapter give
                // itemCount 20.
                if (mAdapter.itemCount == list.size) scrollToBottom()
            }
            mAdapter.upFetchModule.isUpFetching = false
        }
        vm.noMoreState.observe(this) {
            // With no more history, up-fetch is disabled. In both cases the pending fetch is
            // marked finished so the spinner stops.
            mAdapter.upFetchModule.isUpFetchEnable = !it
            mAdapter.upFetchModule.isUpFetching = false
        }
        vm.addMessageData.observe(this) {
            mAdapter.addData(it)
            scrollToBottom()
        }
        // A negative result from updateSentStatus means the message is not in the list, so it is
        // appended instead.
        vm.msgData.observe(this) { if (mAdapter.updateSentStatus(it) < 0) mAdapter.addData(it) }
        vm.changeMessageData.observe(this) { mAdapter.updateSentStatus(it) }
        vm.changeMessageDataRead.observe(this) { it?.let { mAdapter.updateSentStatus(it) } }
        vm.scrollToBottomFlag.observe(this) { if (it) smoothScrollToBottom() }
        // Fee results are handled by ScrollToBottomAction, built around this activity.
        vm.msgFeeData.observe(this) { ScrollToBottomAction(this)(it) }
        vm.chatInfoData.observe(this) {
            mAdapter.otherUserInfo = it
            // The partner info is stored on the adapter before showTargetInformation14 runs in
            // lifecycleScope.
            lifecycleScope.launch { showTargetInformation14(this@PrivateConversationActivity) }
        }
        vm.basicBean.observe(this) { basic ->
            val tvYfcs = findViewById<TextView>(R.id.tv_yfcs)
            tvYfcs.show()
            // The fate-test label becomes visible once basic info arrives. Its click listener
            // captures this snapshot, and each later chatBasic result rebinds it.
            tvYfcs.onClickNew(TargetUserClickListener(tvYfcs, this, basic))
            // Ads from the same basic info fill the banner; an empty list leaves it as it was.
            showBanner(basic.adList)
        }
        // Only the first value of the pair (seconds left) is used. A positive value such as 12
        // renders the tip with 12s; 0 or less hides it.
        vm.redPacketTtl.observe(this) { (left, _) ->
            if (left > 0) renderRedPacketTips(left) else findViewById<TextView>(R.id.tv_red_packet_tips).hide()
        }
        // Each cash value opens the reward dialog, built from the dialog spec, size object and
        // content for that cash.
        vm.redReword.observe(this) { cash ->
            CustomDialogFragment.newInstance(
                CustomDialogFragment.FDBuilder(
                    PrivateConversationActivityShowRDAwardDialogDialog1, RdAwardDialogSize, RdAwardDialogContent(cash)
                )
            ).show(supportFragmentManager, "RdAwardDialog")
        }
        // Both stop and end clear the playing marker and redraw only that message's voice part.
        vm.voiceMessageStopData.observe(this) { voiceStopped(it) }
        vm.voiceMessageEndData.observe(this) { voiceStopped(it) }
        vm.showGuideFlag.observe(this) { if (it) startActivity(Intent(this, MessageGuideActivity::class.java)) }
        vm.finishState.observe(this) { if (it) finish() }
        // 礼物消息由送礼弹框经融云发出，送出后重新读本会话的消息
        mSendGiftViewModel.sendGiftSuccess.observe(this) { if (it != null) RefreshChatHistory(RefreshChatResult(targetId)) }
        // Any level box data only reveals the box icon; the value itself is not used here.
        fastReplyViewModel.levelBoxData.observe(this) { findViewById<ImageView>(R.id.iv_level_box).show() }
        mViewModel.levelBoxResult.observe(this) {
            LevelBoxDialog.newInstance(it, vm.userID, 0).show(supportFragmentManager, "LevelBoxDialog")
        }
    }

    /** 收到的私聊消息和推送事件：只处理本会话的 */
    private fun registerProcessors() {
        val activity = this
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.PrivateMessageProcess {
            override fun process(data: ChatParseMessage) {
                // Messages from other conversations are dropped. For this one, the message is
                // shown, the unread count is cleared up to its sent time, and read receipts are
                // sent.
                if (data.targetId != targetId) return
                // setValue is used, which LiveData permits only on the main thread.
                mPrivateConversationViewModel.addMessageData.value = data
                mPrivateConversationViewModel.clearUnreadCount(targetId, data.sentTime)
                lifecycleScope.launch { markReadReceipts(activity, data.message) }
            }
        })
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.FateMatchProcessor {
            override fun process(data: FateMatchBean) =
                PrivateConversationActivityRegisterMessageEventProcessor7Process1(data, activity).process()
        })
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.ChatInputBannerProcessor {
            override fun process(data: ChatInputBannerInfo) {
                // The input banner loads bgPic, becomes visible and binds its click to a handler
                // holding this activity and the data.
                val tips = findViewById<SimpleDraweeView>(R.id.sdv_input_tips)
                tips.loadImageNoResize(data.bgPic)
                tips.show()
                tips.onClickNew(PrivateConversationActivityRegisterMessageEventProcessor9Process1(activity, data))
            }
        })
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.SystemPrivateChatTipsProcessor {
            override fun process(data: SystemPrivateChatTipsInfo) {
                lifecycleScope.launch { PrivateConversationActivityRegisterMessageEventProcessor11Process1(data, activity).process() }
            }
        })
    }

    /**
     * 发消息：文字走 sendMsg；图片走 sendPictureMessage；录好的语音、骰子、猜拳稍等一秒后发送。
     * 骰子 / 猜拳时 content 是结果（1~6 / rock、paper、scissors）。
     */
    fun sendChatMessage(voiceMessage: Message?, content: String, path: String, MessageType: String = Message_Text) {
        val vm = mPrivateConversationViewModel
        when (MessageType) {
            // Pictures go to the view model by file path; content is not used.
            Message_Pic -> vm.sendPictureMessage(path)
            // Voice needs the prepared IM message; a null message sends nothing.
            Message_Voice -> voiceMessage?.let {
                lifecycleScope.launch { PrivateConversationActivitySendChatMessage11(this@PrivateConversationActivity, it).run() }
            }
            Message_Dice, Message_Finger -> {
                // Dice and rock-paper-scissors need the partner info already loaded; before
                // chatInfoData has a value the tap is ignored.
                val chatUser = vm.chatInfoData.value ?: return
                // The custom Expression_Animation payload carries the game name and the result,
                // for example the dice name with "4".
                val msg = RongCloudManager.obtainCustomMessage(
                    targetId, vm.currentTargetUser, Conversation.ConversationType.PRIVATE, "Expression_Animation",
                    ExpressionAnimationBean(if (MessageType == Message_Dice) "骰子" else "猜拳", content)
                )
                lifecycleScope.launch {
                    if (MessageType == Message_Dice) {
                        PrivateConversationActivitySendChatMessage31(this@PrivateConversationActivity, chatUser, content, msg).run()
                    } else {
                        PrivateConversationActivitySendChatMessage21(this@PrivateConversationActivity, chatUser, content, msg).run()
                    }
                }
            }
            else -> {
                val msg = RongCloudManager.obtainTextMessage(content, targetId, vm.currentTargetUser)
                // The click source from the launching extra is passed along as sourceType, and the
                // callback wraps SendResultEmptyCallback.
                vm.sendMsg(vm.userID, content, vm.currentTargetUser, msg, SendMessageCallback(SendResultEmptyCallback), sourceType = sourceType)
            }
        }
    }

    /** 重发：融云发送失败的直接重发；服务端没放行的删掉旧的一条，重新走计费发送 */
    fun resendMessage(msg: ChatParseMessage) {
        val content = msg.content
        // On this path the old message is deleted from IM storage and from the adapter. The text
        // then goes out as a new message through sendChatMessage.
        if (msg.failType == "WEB" && content is String) {
            io.rong.imlib.RongIMClient.getInstance().deleteMessages(intArrayOf(msg.messageId), null)
            mAdapter.remove(msg)
            sendChatMessage(null, content, "")
            return
        }
        // Other failures reuse the same IM message. It is marked SENDING and redrawn before the
        // retry, and the callback handles the new result.
        msg.message.sentStatus = Message.SentStatus.SENDING
        mAdapter.updateSentStatus(msg)
        RongCloudManager.sendMessage(msg.message, null, null, SendMessageCallback { success, message ->
            PrivateConversationActivityResendMessage2(msg, this)(success, message)
        })
    }

    /** 本地插入一条对方发来的红包消息（缘分红包） */
    fun insertLocalMessage(extraAttribute: ExtraAttribute?, messageContent: String, targetId: String, cash: String, data: FateMatchBean) {
        val tmsg = TextMessage.obtain(messageContent)
        // The extra JSON names the friend as both user and sender, so the inserted message shows
        // as coming from them.
        tmsg.extra = JsonUtil.serializeAsString(
            RoomUserChatExtra(
                userId = data.friendId, senderId = data.friendId, nickname = data.nickname,
                headPic = data.headPic, extraAttribute = extraAttribute
            )
        )
        // The message is inserted as incoming under targetId. LocalMessageInserter receives the
        // cash, text and match data for the steps after the insert.
        RongCloudManager.insertComingMessage(
            targetId, targetId, tmsg, LocalMessageInserter(cash, targetId, tmsg, messageContent, this, data)
        )
    }

    /** 红包倒计时提示：回复对方即可领取 */
    fun renderRedPacketTips(ttl: Long) {
        val tips = findViewById<TextView>(R.id.tv_red_packet_tips)
        tips.text = "回复TA领取红包 ${ttl}s"
        tips.show()
    }

    /** 对方信息：标题为对方昵称，消息列表用对方的头像 */
    fun showTargetUserInformation() {
        // Does nothing until partner info exists. The whole list is redrawn so rows pick up the
        // partner's details.
        val user = mPrivateConversationViewModel.chatInfoData.value ?: return
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = user.nickname
        mAdapter.notifyDataSetChanged()
    }

    /** true 显示“按住说话”，false 显示输入框 */
    fun showVoiceState(show: Boolean) {
        val record = findViewById<TextView>(R.id.tv_voice_record)
        findViewById<ImageView>(R.id.iv_voice).isSelected = show
        // Voice mode clears focus and hides the text field and emoji panel. Leaving voice mode
        // only swaps the two views back, without refocusing the input.
        if (show) {
            etContent.clearFocus()
            etContent.hide()
            record.show()
            panel.hide()
        } else {
            record.hide()
            etContent.show()
        }
    }

    fun scrollToBottom() {
        PrivateConversationActivityScrollToBottom11(this).run()
    }

    fun smoothScrollToBottom() {
        // No-op on an empty list, where itemCount - 1 would be -1.
        if (mAdapter.itemCount > 0) recyclerView.smoothScrollToPosition(mAdapter.itemCount - 1)
    }

    private fun showBanner(adList: List<AdInfoBean>) {
        // An empty list leaves the banner and its close button as they were.
        if (adList.isEmpty()) return
        val banner = findViewById<BGABanner>(R.id.bga_banner)
        // Every ad loads its resUrl whatever its resType, and a tap opens its touchType and
        // touchValue through AppHelper.
        banner.setAdapter(BGABanner.Adapter<SimpleDraweeView, AdInfoBean> { _, itemView, model, _ ->
            model?.let { itemView.loadImageNoResize(it.resUrl) }
        })
        banner.setDelegate(BGABanner.Delegate<SimpleDraweeView, AdInfoBean> { _, _, model, _ ->
            model?.let { com.bridedor.shiyu.helper.AppHelper.openTouch(it.touchType, it.touchValue, this) }
        })
        banner.setData(adList, null)
        banner.show()
        findViewById<ImageView>(R.id.iv_banner_close).show()
    }

    private fun onItemChildClick(view: View, position: Int) {
        // Positions outside the list are ignored.
        val item = mAdapter.getItemOrNull(position) ?: return
        when (view.id) {
            R.id.iv_send_fail -> {
                val dialog = MyAlertDialog(this)
                // The resend action goes to the dialog callback, so nothing is resent until the
                // user answers the prompt.
                dialog.showAlertWithOKAndCancel("重新发送这条消息？", MyAlertDialog.MyDialogCallback(null, ResendMessageAction(this, item)))
            }
            R.id.ll_voice -> {
                // This message is marked as the one playing. Only its voice part is redrawn,
                // through the "voice" payload, before the view model starts playback.
                mAdapter.mPlayVoiceUUid = item.muuid
                mAdapter.notifyItemChanged(position, "voice")
                mPrivateConversationViewModel.playVoiceMessage(item.message)
            }
            // Only received messages open a profile, and it is always the partner's profile.
            R.id.sdv_header -> if (item.messageDirection == Message.MessageDirection.RECEIVE) {
                HomePageActivity.newInstance(this, mPrivateConversationViewModel.userID)
            }
        }
    }

    private fun voiceStopped(messageId: Int) {
        // The playing marker is cleared for any stop. Then the row whose messageId matches is
        // redrawn, if it is still in the list.
        mAdapter.mPlayVoiceUUid = ""
        val index = mAdapter.data.indexOfFirst { it.messageId == messageId }
        if (index >= 0) mAdapter.notifyItemChanged(index, "voice")
    }

    /** 长按文字消息：复制 */
    private fun showPopupView(text: String) {
        // The text sits in a Ref.ObjectRef so the callback object and this method share one
        // mutable holder.
        val content = Ref.ObjectRef<String>()
        content.element = text
        val fragment = CopyDialogFragment()
        fragment.callback = PrivateConversationActivityShowPopupView11(fragment, content)
        fragment.show(supportFragmentManager, "CopyDialogFragment")
    }

    /** 右上角：设置、拉黑 / 解除拉黑、邀请对方认证 */
    private fun showOperation() {
        // The block status is read once when the menu opens; the labels and the branch below use
        // that snapshot. A null status counts as not blocked.
        val black = mPrivateConversationSettingViewModel.blackStatus.value == true
        val actions = listOf(
            BottomAction("setting", "聊天设置"),
            BottomAction("black", if (black) "解除拉黑" else "拉黑"),
            BottomAction("realName", "邀请TA认证")
        )
        BottomActionDialog.create(null, actions, object : BottomActionDialog.OnActionListener {
            override fun operate(action: BottomAction) {
                // Settings receives the partner info and the current block state as extras.
                when (action.code) {
                    "setting" -> startActivity(
                        Intent(this@PrivateConversationActivity, PrivateMessageSettingActivity::class.java)
                            .putExtra("userData", mPrivateConversationViewModel.chatInfoData.value)
                            .putExtra("isblack", black)
                    )
                    "black" -> if (black) {
                        PrivateConversationActivityShowOpreation31(this@PrivateConversationActivity)()
                    } else {
                        PrivateConversationActivityShowOpreation32(this@PrivateConversationActivity)()
                    }
                    "realName" -> QueryRealNameAction(this@PrivateConversationActivity)()
                }
            }
        }).show(supportFragmentManager, "BottomActionDialog")
    }

    /** 按住录音，松开发送（不足 1 秒不发） */
    @SuppressLint("ClickableViewAccessibility")
    private fun recordVoice(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each recording gets its own timestamped file in the app cache directory.
                val file = File(cacheDir, "voice_${System.currentTimeMillis()}.aac")
                if (!AudioRecordManager.startRecord(file.absolutePath)) {
                    ToastUtils.show("无法录音")
                    // If recording cannot start, voiceFile stays null, so the following release is
                    // ignored.
                    return true
                }
                voiceFile = file
                (view as TextView).text = "松开 发送"
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release without an active recording does nothing.
                val file = voiceFile ?: return true
                voiceFile = null
                (view as TextView).text = "按住 说话"
                val seconds = AudioRecordManager.stopRecord()
                // Recording is always stopped first. A cancelled gesture or a duration under one
                // second is then discarded. For example, 0 seconds shows the too-short toast,
                // while a 3-second cancel is dropped silently.
                if (seconds < 1 || event.action == MotionEvent.ACTION_CANCEL) {
                    if (seconds < 1) ToastUtils.show("说话时间太短")
                    return true
                }
                // The file is wrapped as a high-quality voice message with the measured duration
                // and sent with the Voice type.
                val msg = RongCloudManager.obtainVoiceMessage(
                    targetId, HQVoiceMessage.obtain(Uri.fromFile(file), seconds),
                    mPrivateConversationViewModel.currentTargetUser, Conversation.ConversationType.PRIVATE
                )
                sendChatMessage(msg, "", file.absolutePath, Message_Voice)
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results of the gallery request are handled.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return
        PictureSelector.obtainMultipleResult(data).forEach {
            // Entries without a path are skipped. Each remaining path is sent after a delay in
            // lifecycleScope.
            val path = it.path ?: return@forEach
            lifecycleScope.launch { sendPathAfterDelay(this@PrivateConversationActivity, path) }
        }
    }

    override fun finish() {
        // With EXTRA_FLAG_GO_HOME, the main screen is opened before finishing. This applies to
        // every finish call, including the early one for an invalid id.
        if (intent.getBooleanExtra("EXTRA_FLAG_GO_HOME", false)) {
            ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY").navigation()
        }
        super.finish()
    }

    override fun onViewDestroy() {
        // Releases the audio recorder when the view is destroyed.
        AudioRecordManager.destroy()
    }

    // ---- EventBus ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun intimateChange(bean: IntimateBean) {
        lifecycleScope.launch { saveIntimateUser(this@PrivateConversationActivity, bean) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RefreshChatHistory(result: RefreshChatResult) {
        // Only events for this conversation clear the list and reload it from -1.
        if (result.userId != targetId) return
        mAdapter.setList(null)
        mPrivateConversationViewModel.getMessageList(-1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RefreshRemake(name: RemakeName) {
        // A non-empty remark becomes the title; an empty one restores the partner's own details.
        if (name.title.isNotEmpty()) {
            findViewById<HeaderPageView>(R.id.header_page).textTitle.text = name.title
        } else {
            lifecycleScope.launch { showTargetInformation17(this@PrivateConversationActivity) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BlackStatusChange(result: BlackStatusResult) {
        // Updates the status that the operation menu reads when it opens.
        mPrivateConversationSettingViewModel.blackStatus.value = result.isBlack
    }

    /** 从聊天记录搜索里选中一条：滚到它 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SerchMessageResult(result: SerchMessageReuslt) {
        val index = mAdapter.data.indexOfFirst { it.messageId == result.uid }
        // The view scrolls only when the found message is already loaded in the adapter.
        if (index >= 0) recyclerView.scrollToPosition(index)
    }

    /** 爱情证书（组成 CP）：关系变了，重取会话信息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(event: LoveCertEvent) {
        mPrivateConversationViewModel.chatBasic(mPrivateConversationViewModel.userID)
    }

    /** 失效会话被批量删除（连同消息）：重读本会话 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun invalidConversation(event: RemoveInvalidConversationEvent) {
        RefreshChatHistory(RefreshChatResult(targetId))
    }

    /** 1503：送礼被拒，提示服务端给的原因 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftErrorEvent(event: SendGiftErrorEvent) {
        MyAlertDialog(this).showAlertWithOK(event.message, null)
    }

    /**
     * Sticky, so the latest unread event is delivered as soon as the activity registers. The count
     * is fetched from IM and posted to the message view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun unReadCount(event: UnreadCountEvent) {
        RongCloudManager.queryPrivateUnreadCount { mMessageViewModel.unreadMsgCount.postValue(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVoiceCard(event: RefreshVoiceCardEvent) {
        mPrivateConversationViewModel.chatBasic(mPrivateConversationViewModel.userID)
    }

    /** 升级（等级或亲密度）：弹升级框 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun levelUp(data: UserUpLevelBean) {
        // Intimate level-ups get their own dialog; any other levelType uses the general one.
        val dialog = if (data.levelType == "Intimate") LevelUpIntimateDialog.newInstance(data) else LevelUpDialog.newInstance(data)
        dialog.show(supportFragmentManager, "LevelUpDialog")
    }

    /** 融云重新连上：重读本会话 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connectSuccess(event: RongConnectEvent) {
        if (event.status == RongCloudManager.RONG_CONNECTED) RefreshChatHistory(RefreshChatResult(targetId))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun realNameChange(event: RPVerifyResult) {
        mPrivateConversationViewModel.chatBasic(mPrivateConversationViewModel.userID)
    }

    /** 缘分测算结果页关闭：显示分数，再点查看结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FateResult(result: PrivateFateResult) {
        // The string "null" means there is no score; any other value is shown as a percentage, for
        // example 85 shows 85%.
        if (result.finalScore != "null") findViewById<TextView>(R.id.tv_yfcs).text = "缘分指数${result.finalScore}%"
    }

    /** 测算结果页：分享时把结果图发给对方；refresh 时重取会话信息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RefreshBasicData(event: RefreshBasicEvent) {
        val path = event.imagePath
        // A shared result image is sent as a picture only when a path exists. The refresh flag
        // independently reloads the chat info.
        if (event.share && !path.isNullOrEmpty()) sendChatMessage(null, path, path, Message_Pic)
        if (event.refresh) mPrivateConversationViewModel.chatBasic(mPrivateConversationViewModel.userID)
    }

    /** 支付成功：领取礼包 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPayResult(result: AwardDetailList) {
        ApllyVipDialog.newInstance(result).show(supportFragmentManager, "ApllyVipDialog")
    }

    /** 宝箱领取后重取等级宝箱 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LevelBoxget(event: LevelBoxSus) {
        fastReplyViewModel.getLevelBox(mPrivateConversationViewModel.userID)
    }

    companion object {
        /**
         * Type tags compared in sendChatMessage. Text is the default, so plain text needs no type
         * argument.
         */
        private const val Message_Text = "Text"
        private const val Message_Voice = "Voice"
        private const val Message_Dice = "Dice"
        private const val Message_Finger = "Finger"

        fun newInstance(context: Context, targetId: Long, nickname: String? = "", headPic: String? = "", clickAction: String = "") =
            newInstance(context, targetId.toString(), nickname, headPic, clickAction)

        fun newInstance(context: Context, targetId: String, nickname: String? = "", headPic: String? = "", clickAction: String = "") {
            // clickAction is stored under source_type, which initViews reads and sendChatMessage
            // passes with each text message.
            context.startActivity(
                Intent(context, PrivateConversationActivity::class.java)
                    .putExtra("TargetUserId", targetId)
                    .putExtra("NICKNAME", nickname)
                    .putExtra("HeaderPic", headPic)
                    .putExtra("source_type", clickAction)
            )
        }
    }
}

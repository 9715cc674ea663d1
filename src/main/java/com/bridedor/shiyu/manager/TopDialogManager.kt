/*
 * Turns incoming chat messages, call invites, red-packet matches and other push events into pop-up
 * UI. When the app is in the foreground, the UI is a dialog fragment on the current
 * AppCompatActivity. When it is in the background and the float permission check passes, it is a
 * view added directly to the WindowManager. showMessageDialog runs a ChatParseMessage through a
 * chain of early returns, converts it into a call-match invite or a TopPushCommonBean, and passes
 * it to showCallMatchDialog or showCommonTopDialog. Most show methods return first while the
 * SPUtils string "YoungPsd" is non-empty. The inChat and remindShow flags are set from outside and
 * suppress ordinary message banners while either is true.
 */
package com.bridedor.shiyu.manager

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.lottie.LottieAnimationView
import com.bridedor.shiyu.base.dialog.CustomDialogFragment
import com.bridedor.shiyu.bean.beans.ChatInviteBean
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.bean.beans.NetCallMatchInviteBean
import com.bridedor.shiyu.bean.beans.VideoMatchDiscountTicketBean
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.TopPushCommonBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.FateCallDialog
import com.bridedor.shiyu.ui.dialog.CallDialog
import com.bridedor.shiyu.ui.dialog.TopMessageDialog
import com.bridedor.shiyu.utils.ClickListenerUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.MessageFormatUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.ULog
import com.bridedor.shiyu.utils.device.VibratorUtil
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.bridedor.shiyu.viewmodel.AnonymousVoiceViewModel
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imlib.model.Message

import kotlin.properties.Delegates

/**
 * As a Kotlin object there is one instance per process, so inChat, remindShow and the other fields
 * are shared by every caller.
 */
object TopDialogManager {


    /**
     * 是否为聊天界面
     * */
    var inChat: Boolean by Delegates.observable(false) { property, oldValue, newValue ->
    }
    /**
     * The property already generates a JVM setter named setInChat(boolean), so this function needs
     * another JVM name (inChatFn) to avoid a signature clash; Kotlin callers still call it as
     * setInChat.
     */
    @JvmName("inChatFn") fun setInChat(inChat: Boolean) { this.inChat = inChat }

    /**
     * Logger tagged "TopDialogManager"; used here only to note that a message was dropped because
     * a call is active.
     */
    val logger = ULog.getLogger("TopDialogManager")
    var offsetX = 0

    /**
     * Has the same effect as inChat in showMessageDialog: while true, non-invite messages produce
     * no banner.
     */
    var remindShow = false
    /**
     * Renamed for the JVM for the same reason as inChatFn, since the property's own setter would
     * be setRemindShow(boolean).
     */
    @JvmName("remindShowFn") fun setRemindShow(show: Boolean) { remindShow = show }

    var mDisposable: Disposable? = null


    /**
     * Applies its filters in a fixed order and returns at the first one that fails. A message that
     * passes becomes either a call-match invite or a TopPushCommonBean. The bean is then passed to
     * showCommonTopDialog, which checks YoungPsd and DIALOG_COUNT a second time before choosing
     * between the in-app and overlay forms.
     */
    fun showMessageDialog(msg: ChatParseMessage) {
        val psd = SPUtils.getString("YoungPsd", "")
        if (psd.isNotEmpty()) return

        // Messages the local user sent produce no pop-up; only received messages continue.
        if (msg.messageDirection == Message.MessageDirection.SEND) return

        // Messages from this sender id are dropped before any other handling.
        if (msg.targetId == "postNoticeSender") return


        // Once the global DIALOG_COUNT reaches 15, no further pop-up is started from here; 14
        // still passes.
        if (CommonInit.instance.DIALOG_COUNT >= 15) {
            return
        }

        val userInfo = msg.userInfo

        // Both the regular phone call and the anonymous voice call block all pop-ups from this
        // path, invites included.
        if (PhoneCallViewModel.isCallOnline() || AnonymousVoiceViewModel.isAnonymousOnline()) {
            logger.info("当前正在通话中 不执行弹窗")
            return
        }

        // Invites are handled before the inChat, remindShow, simulate and two-minute age checks,
        // so a call invite can appear even inside a chat screen.
        if (msg.msgType == "MessageInvite") {
            // The cast assumes every "MessageInvite" message carries a ChatInviteBean; any other
            // content type throws ClassCastException here.
            val inviteBean = msg.content as ChatInviteBean
            if (inviteBean.inviteType == "VideoCall" || inviteBean.inviteType == "VoiceCall") {


                var callType: String? = null

                val judgeType = if (inviteBean.inviteType.isNotEmpty()) {
                    inviteBean.inviteType
                } else {
                    inviteBean.touchType
                }

                // Maps the invite type to the short call type used by NetCallMatchInviteBean. For
                // example, "VideoCall" becomes "Video" and "VoiceCall" becomes "Voice".
                when (judgeType) {
                    "VoiceCall" -> {
                        callType = "Voice"
                    }

                    "VideoCall" -> {
                        callType = "Video"
                    }
                }

                if (callType == null) {
                    return
                }

                // Caller details come from the message's userInfo, and the invite text comes from
                // the invite content.
                val netCallMatchInviteBean = NetCallMatchInviteBean(callType, inviteBean.content, userInfo.headPic, userInfo.userId, userInfo.nickname)

                // The in-app notification switch defaults to true when the key has never been
                // written. When it is off, the invite is dropped silently.
                val on = MMKV.defaultMMKV().decodeBool("INNER_NOTIFY_MESSAGE", true)

                if (!on) return
                // "Invite" is passed on as callSourceType so the match dialog's binder knows where
                // the invite came from; the method then returns so no banner is shown as well.
                showCallMatchDialog(netCallMatchInviteBean, "Invite")
                return
            }
        }



        if (inChat || remindShow) {
            //当前正在聊天弹窗中了 就不触发了
            return
        }

        // These three notice senders never produce a banner, while "systemNoticeSender" does and
        // is handled below.
        if (msg.targetId == "friendNoticeSender" ||
            msg.targetId == "praiseNoticeSender" ||
            msg.targetId == "commentNoticeSender"
        ) {
            return
        }

        //模拟消息不进行弹窗
        if (msg.simulate) return

        // The same in-app switch is checked again for the non-invite path.
        val on = MMKV.defaultMMKV().decodeBool("INNER_NOTIFY_MESSAGE", true)

        if (!on) return
        //如果消息超过两分钟的话 弹窗也没意义了
        if (System.currentTimeMillis() - msg.sentTime > 2 * 60 * 1000L) {
            // Reached when the current time minus sentTime exceeds 120000 ms. For example, a
            // message sent 150000 ms ago is dropped, while one sent 90000 ms ago continues.
            return
        }


        // Both branches of the when either assign this or return, so it is non-null by the time
        // showCommonTopDialog is called.
        var bean: TopPushCommonBean? = null

        //判断消息来源
        when (msg.targetId) {
            "systemNoticeSender" -> {
                // System notices carry their payload as a String that MessageFormatUtils parses. A
                // failed parse or a missing context ends the method with no pop-up.
                val sysBean = MessageFormatUtils.formatSysMsgContent(msg.content as String) ?: return
                val sysBeanContent = sysBean.context ?: return

                val picUrl = sysBeanContent.pic
                val title = sysBeanContent.subTitle
                val content = sysBeanContent.body
                val tagIcon = sysBeanContent.icon
                val linkUrl = sysBeanContent.touchValue

                // touchType "SystemNotice" makes a tap on the background overlay open the system
                // notice list, with "查看" as the button text.
                bean = TopPushCommonBean(
                    picUrl,
                    tagIcon,
                    title,
                    content,
                    "SystemNotice",
                    linkUrl,
                    "查看"
                )
            }

            else -> {
                // Any other sender is treated as a private chat: the banner title is the sender's
                // nickname and its image is the sender's avatar.
                val titleStr = msg.userInfo.nickname
                val picUrl = msg.userInfo.headPic

                //聊天类型
                val msgType = msg.msgType

                // Only "Text" shows the real message body; every other type shows a fixed
                // placeholder, and unknown types fall to the generic text.
                val contentStr = when (msgType) {
                    "Text" -> {
                        //文字消息
                        msg.content as String
                    }

                    "Image" -> {
                        //图片消息
                        "[图片]"
                    }

                    "Voice" -> {
                        //语音消息
                        "[语音]"
                    }

                    "Gift" -> {
                        "[赠送礼物]"
                    }

                    "Expression_Privilege" -> {
                        "[表情]"
                    }

                    "Expression_Animation" -> {
                        //特效表情
                        "[表情]"
                    }

                    "PostShare" -> {
                        //帖子分享
                        "分享给你一条信息"
                    }

                    "MessageInvite" -> {
                        //邀请
                        "[发来一条邀请消息]"
                    }

                    "sendRoom" -> {
                        "[传送门]"
                    }

                    else -> {

                        "你收到一条新消息"
                    }
                }

                // touchValue holds the sender's user id as a string, which the overlay's click
                // handler uses to open that private chat.
                bean = TopPushCommonBean(
                    pic = picUrl,
                    title = titleStr,
                    content = contentStr,
                    touchType = "PrivateChat",
                    touchValue = userInfo.userId.toString(),
                    touchText = "回复"
                )

            }
        }


        showCommonTopDialog(bean)
    }


    /**
     * Shows a TopPushCommonBean in one of two ways. In the foreground, it adds a TopMessageDialog
     * fragment to the current activity. In the background, it adds a full-width banner at the top
     * of the screen, which removes itself after 5 seconds or on tap.
     */
    fun showCommonTopDialog(bean: TopPushCommonBean) {
        val psd = SPUtils.getString("YoungPsd", "")
        if (psd.isNotEmpty()) return


        if (CommonInit.instance.DIALOG_COUNT >= 15) {
            return
        }

        // Any exception from either branch, such as one thrown by addView, is caught here and
        // discarded, so callers never see a failure.
        try {
            //展示在顶部
            if (CommonInit.instance.isAppOnForeground) {
                // When currentActivity is null or is not an AppCompatActivity, the safe cast
                // yields null and nothing is shown.
                val act = CommonInit.instance.currentActivity

                val dialogH = TopMessageDialog.newInstance(bean)
                (act as? AppCompatActivity)?.apply {
                    dialogH.show(this.supportFragmentManager, dialogH.javaClass.name)
                }

            } else {
                // The background banner has its own switch, "OUTER_NOTIFY_MESSAGE", which also
                // defaults to true. The in-app switch is not read on this path.
                val on = MMKV.defaultMMKV()
                    .decodeBool("OUTER_NOTIFY_MESSAGE", true)
                if (!on) return
                // Without the float permission the method does nothing, because there is no other
                // fallback for background banners.
                val floatPermission = PermissionUtils.checkFloatPermission(CommonInit.instance.context)
                if (floatPermission) {
                    val windowManager =
                        CommonInit.instance.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                            ?: return
                    val inflater =
                        CommonInit.instance.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
                            ?: return
                    // The view is inflated with a null parent, so its size and position come only
                    // from the LayoutParams built below.
                    val itemView = inflater.inflate(R.layout.dialog_top_message, null)

                    // A pic value containing "sys_notice" is treated as a marker for the bundled
                    // system-notice image rather than as a URL to load.
                    if (bean.pic.contains("sys_notice")) {
                        GlideUtil.loadCircular(
                            CommonInit.instance.app,
                            R.mipmap.sys_notice_1,
                            itemView.findViewById(R.id.sdv_header),
                            16
                        )
                    } else {
                        GlideUtil.loadCircular(
                            CommonInit.instance.app,
                            bean.pic,
                            itemView.findViewById(R.id.sdv_header),
                            16
                        )
                    }


                    // An empty icon hides the small tag view; otherwise the tag is shown and
                    // loaded from the icon value.
                    if (bean.icon.isEmpty()) {
                        itemView.findViewById<SimpleDraweeView>(R.id.sdv_small_tag).hide()
                    } else {
                        itemView.findViewById<SimpleDraweeView>(R.id.sdv_small_tag).show()
                        itemView.findViewById<SimpleDraweeView>(R.id.sdv_small_tag)
                            .loadImage(bean.icon)
                    }
                    itemView.findViewById<TextView>(R.id.tv_title).text = bean.title
                    itemView.findViewById<TextView>(R.id.tv_content).text = bean.content
                    itemView.findViewById<TextView>(R.id.tv_reply).text = bean.touchText
                    itemView.findViewById<TextView>(R.id.tv_reply).show()
                    // A tap first routes by touchType; any touchType other than the two listed
                    // only dismisses the banner. The banner is then removed immediately.
                    itemView.onClickNew {
                        when (bean.touchType) {

                            "PrivateChat" -> {
                                ServiceManager.socializeService.gotoPrivateChatting(bean.touchValue)
                            }

                            "SystemNotice" -> {
                                ServiceManager.sysNoticeService.gotoSysNoticeList()
                            }

                        }

                        windowManager.removeViewImmediate(itemView)
                    }
                    // API 26 and above must use TYPE_APPLICATION_OVERLAY for app overlays; older
                    // versions use TYPE_PHONE.
                    val wl = WindowManager.LayoutParams()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        wl.type = WindowManager.LayoutParams.TYPE_PHONE
                    }
                    // With these flags the banner never takes key focus, so the app or screen
                    // underneath keeps keyboard and input-method interaction.
                    wl.flags =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    wl.gravity = Gravity.TOP
                    wl.format = PixelFormat.RGBA_8888
                    // -1 is MATCH_PARENT, so the banner spans the full screen width.
                    wl.width = -1
                    wl.height = WindowManager.LayoutParams.WRAP_CONTENT
                    wl.dimAmount = 0f
                    wl.windowAnimations = R.style.dialog_top_top_style//设置动画

                    windowManager.addView(itemView, wl)

                    // Timed removal after 5000 ms. The isAttachedToWindow check skips views
                    // already removed by a tap, because removeView on a detached view throws.
                    itemView.postDelayed({
                        if (itemView.isAttachedToWindow) {
                            windowManager.removeView(itemView)
                        }
                    }, 5 * 1000L)
                }
            }
        } catch (e: Exception) {
            //有万一
        }

    }


    /**
     * In the foreground, shows CallDialog through GlobalDialogManager unless isDoubleClick_phone
     * reports a repeat. In the background, it delegates to showCallDialogOuter.
     */
    fun showCallDialog(call: NetCallBean) {
        val psd = SPUtils.getString("YoungPsd", "")
        if (psd.isNotEmpty()) return

        if (CommonInit.instance.isAppOnForeground) {
            if (ClickListenerUtils.isDoubleClick_phone()) {
                return
            }
            val callDialog = CallDialog.newInstance(call)
            val list = mutableListOf<String>()
            // The list holds one activity class name and is passed to
            // GlobalDialogManager.showDialog together with the dialog.
            list.add("com.julun.jiuliao.core.ui.call.phone.PhoneCallActivity")
            GlobalDialogManager.showDialog(callDialog, list)
        } else {
            TopDialogManager.showCallDialogOuter(call)
        }

    }


    /**
     * Shows FateCallDialog only while the app is in the foreground and the current activity is an
     * AppCompatActivity. In the background nothing happens, since there is no overlay path here.
     */
    fun showCallFateDialog(call: NetCallBean) {
        val psd = SPUtils.getString("YoungPsd", "")
        if (psd.isNotEmpty()) return

        if (CommonInit.instance.isAppOnForeground) {
            if (ClickListenerUtils.isDoubleClick_phone()) {
                return
            }
            val callDialog = FateCallDialog.newInstance(call)
            val currentActivity = CommonInit.instance.currentActivity as? AppCompatActivity
            currentActivity?.apply {
                // Shown with an empty tag, unlike the other fragments here, which use their class
                // name.
                callDialog.show(
                    this.supportFragmentManager, ""
                )
            }
        }

    }


    /**
     * With the float permission, builds a centred call overlay wired to the phone call view model.
     * Without it, falls back to CallDialog through GlobalDialogManager, using the isDoubleClick
     * guard instead of isDoubleClick_phone.
     */
    private fun showCallDialogOuter(info: NetCallBean) {
        val psd = SPUtils.getString("YoungPsd", "")
        if (psd.isNotEmpty()) return

        val floatPermission = PermissionUtils.checkFloatPermission(CommonInit.instance.context)
        if (floatPermission) {
            // The view model's mCallChangeListener is replaced with one that holds this overlay
            // and the window manager, so a change in call state can reach the overlay.
            val callBackViewModel = HuanViewModelManager.phoneCallViewModel
            val windowManager =
                CommonInit.instance.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                    ?: return
            val inflater =
                CommonInit.instance.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
                    ?: return
            val itemView = inflater.inflate(R.layout.dialog_call_outer, null)
            //通话结束 移除view
            callBackViewModel.mCallChangeListener = CallDialogVoiceChangeListener(callBackViewModel, itemView, windowManager)
            GlideUtil.loadCircular(
                CommonInit.instance.app,
                info.callerInfo.headPic,
                itemView.findViewById(R.id.sdv_call_header),
                16
            )
            itemView.findViewById<TextView>(R.id.tv_call_nickname).text = info.callerInfo.nickname

            // Only "Video" gets the video text and animation; every other callType is presented as
            // a voice call.
            if (info.callType == "Video") {
                itemView.findViewById<TextView>(R.id.tv_call_tips).text = "正在邀请你视频通话..."
                itemView.findViewById<LottieAnimationView>(R.id.lottie_call_action_ani)
                    .setAnimation("json/ani_call_video_big.json")
                //收费
                if (info.beans > 0) {
                    // A positive beans value shows the per-minute price. For example, beans 30
                    // gives "30金币/分钟".
                    itemView.findViewById<TextView>(R.id.tv_price_tips).text =
                        "${info.beans}金币/分钟"
                    itemView.findViewById<TextView>(R.id.tv_price_tips).show()
                } else {
                    //免费
                    if (info.discountName.isNotEmpty()) {
                        // When beans is zero or negative and a discount name is present, the
                        // discount name is shown instead of a price.
                        itemView.findViewById<TextView>(R.id.tv_price_tips).text =
                            "(对方正在使用${info.discountName})"
                        itemView.findViewById<TextView>(R.id.tv_price_tips).show()
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_price_tips).text =
                            "${info.beans}金币/分钟"
                    }
                }
            } else {
                itemView.findViewById<TextView>(R.id.tv_call_tips).text = "正在邀请你语音通话..."
                itemView.findViewById<LottieAnimationView>(R.id.lottie_call_action_ani)
                    .setAnimation("json/ani_call_voice_big.json")
                //收费
                if (info.beans > 0) {
                    itemView.findViewById<TextView>(R.id.tv_price_tips).text =
                        "${info.beans}金币/分钟"
                    itemView.findViewById<TextView>(R.id.tv_price_tips).show()
                } else {
                    //免费
                    if (info.discountName.isNotEmpty()) {
                        itemView.findViewById<TextView>(R.id.tv_price_tips).text =
                            "(对方正在使用${info.discountName})"
                        itemView.findViewById<TextView>(R.id.tv_price_tips).show()
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_price_tips).text =
                            "${info.beans}金币/分钟"
                    }
                }
            }

            // Each of the three click targets gets its own action object: ll_close uses
            // CallDialogRefuseAction, ll_receive uses CallDialogOpenCallAction with the window
            // manager, and ivClose uses CallDialogCloseAction with the view.
            itemView.findViewById<LinearLayout>(R.id.ll_close).onClickNew(CallDialogRefuseAction(callBackViewModel))

            itemView.findViewById<LinearLayout>(R.id.ll_receive).onClickNew(CallDialogOpenCallAction(windowManager, callBackViewModel, itemView))

            itemView.findViewById<ImageView>(R.id.ivClose).onClickNew(CallDialogCloseAction(itemView))

            val wm = WindowManager.LayoutParams()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wm.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                wm.type = WindowManager.LayoutParams.TYPE_PHONE
            }
            wm.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            // Unlike the top banners, this overlay is centred and has no dimAmount set.
            wm.gravity = Gravity.CENTER
            wm.format = PixelFormat.RGBA_8888
            wm.windowAnimations = R.style.dialog_center_open_ani
            // The width leaves 100 dp of horizontal space in total. If dp2px(100) returns 300, a
            // 1080 px wide screen gives a 780 px window.
            wm.width = ScreenUtils.getScreenWidth() - dp2px(100)
            wm.height = WindowManager.LayoutParams.WRAP_CONTENT
            // No timed removal is posted for this overlay.
            windowManager.addView(itemView, wm)
        } else {
            if (ClickListenerUtils.isDoubleClick()) {
                return
            }
            val callDialog = CallDialog.newInstance(info)
            val list = mutableListOf<String>()
            list.add("com.julun.jiuliao.core.ui.call.phone.PhoneCallActivity")
            GlobalDialogManager.showDialog(callDialog, list)
        }

    }


    /**
     * 显示语音/视频匹配邀请
     * @param call 通话参数
     * @param callSourceType 邀请来源
     * */
    fun showCallMatchDialog(call: NetCallMatchInviteBean, callSourceType: String) {
        // Shows the voice/video match invite through CustomDialogFragment. Neither the foreground
        // state nor DIALOG_COUNT is checked here, so it is shown whenever the current activity is
        // an AppCompatActivity.
        val psd = SPUtils.getString("YoungPsd", "")
        if (psd.isNotEmpty()) return

        // "Msg_Vibrate" defaults to true, giving a 200 ms vibration. The vibration happens even if
        // no activity is available to show the dialog.
        if (SPUtils.getBoolean("Msg_Vibrate", true)) {
            VibratorUtil.vibrate(200L, CommonInit.instance.context)
        }
        // Layout, window setup and data binding are supplied as three separate objects; only the
        // binder receives the call data and source type.
        val callDialog = CustomDialogFragment.newInstance(
            CustomDialogFragment.FDBuilder(
                CallMatchDialogLayout,
                CallMatchDialogSetup,
                CallMatchDialogBinder(call, callSourceType)
            )
        )



        (CommonInit.instance.currentActivity as? AppCompatActivity)?.apply {
            callDialog.show(this.supportFragmentManager, callDialog.javaClass.name)
        }
    }


    /**
     * Shows a red-packet match as an in-app dialog in the foreground, or as a top banner that
     * removes itself after 5 seconds in the background.
     */
    fun showRedPacketDialog(info: FateMatchBean) {
        val psd = SPUtils.getString("YoungPsd", "")
        if (psd.isNotEmpty()) return

        // The vibration runs before the in-app switch is read, so it happens even when
        // INNER_NOTIFY_MESSAGE is off and nothing is shown.
        if (SPUtils.getBoolean("Msg_Vibrate", true)) {
            VibratorUtil.vibrate(200L, CommonInit.instance.context)
        }

        val on = MMKV.defaultMMKV().decodeBool("INNER_NOTIFY_MESSAGE", true)
        // This single switch gates both the foreground and background forms; OUTER_NOTIFY_MESSAGE
        // is not read here.
        if (!on) return

        if (CommonInit.instance.isAppOnForeground) {
            val fragment = CustomDialogFragment.newInstance(
                CustomDialogFragment.FDBuilder(
                    RedPacketLayoutProvider,
                    RedPacketDialogSizer,
                    RedPacketDialogInit(info)
                )
            )

            val act = CommonInit.instance.currentActivity
            (act as? AppCompatActivity)?.apply {
                fragment.show(
                    this.supportFragmentManager, fragment.javaClass.name
                )
            }
        } else {


            val floatPermission = PermissionUtils.checkFloatPermission(CommonInit.instance.context)
            if (floatPermission) {
                val windowManager =
                    CommonInit.instance.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                        ?: return
                val inflater =
                    CommonInit.instance.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
                        ?: return
                val itemView = inflater.inflate(R.layout.dialog_top_red_packet, null)

                //昵称 内容 头像
                itemView.findViewById<TextView>(R.id.tv_nickname).text = info.nickname
                itemView.findViewById<TextView>(R.id.tv_content).text = info.chatText
                val ivHader = itemView.findViewById<ImageView>(R.id.sdv_header)
                GlideUtil.loadCircular(CommonInit.instance.app, info.headPic, ivHader, 16)
                // A tap is handled by RedPacketClickHandler, which receives the view and window
                // manager together with the match data.
                itemView.onClickNew(RedPacketClickHandler(info, itemView, windowManager))
                val wl = WindowManager.LayoutParams()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    wl.type = WindowManager.LayoutParams.TYPE_PHONE
                }
                wl.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                wl.gravity = Gravity.TOP
                wl.format = PixelFormat.RGBA_8888
                wl.width = -1
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT
                wl.dimAmount = 0f
                wl.windowAnimations = R.style.dialog_top_top_style//设置动画
                // Plays the notification sound just before the banner is added, and only on the
                // background path.
                VibratorUtil.ringNotify(CommonInit.instance.context)
                windowManager.addView(itemView, wl)

                // Same timed removal as the message banner: after 5000 ms, only if the view is
                // still attached.
                itemView.postDelayed({
                    if (itemView.isAttachedToWindow) {
                        windowManager.removeView(itemView)
                    }
                }, 5 * 1000L)
            }
        }

    }


    /**
     * Shows the heartbeat discount dialog over the current activity unless that activity's class
     * name contains the phone-call screen path.
     */
    fun showHeartbeat(data: VideoMatchDiscountTicketBean) {
        val top = CommonInit.instance.currentActivity
        // The match is by substring of the class name, so any activity whose name contains this
        // path is skipped.
        if (top != null && top.javaClass.name.contains("ui.call.phone.PhoneCallActivity")) {//如果在通话页，不弹窗
            return
        }
        //心动卡
        val dialog = CustomDialogFragment.newInstance(
            CustomDialogFragment.FDBuilder(
                HeartbeatDialogLayout,
                HeartbeatDialogWindow,
                HeartbeatDialogInit(top ?: return, data)
            )
        )
        (top as? AppCompatActivity)?.apply {
            // Only reached with a non-null top, because the top ?: return inside the builder
            // arguments exits before the dialog is created. A top that is not an AppCompatActivity
            // still builds the dialog but never shows it.
            dialog.show(this.supportFragmentManager, dialog.javaClass.name)
        }

    }


    fun showAnonymousVoiceDialog(inviteUserId: Long, pushContent: String) {
        // Unlike most show methods here, this one has no YoungPsd check and no call-state check
        // before building the dialog. The builder also receives AnonymousVoiceDismissAction as a
        // fourth argument.
        val dialog = CustomDialogFragment.newInstance(
            CustomDialogFragment.FDBuilder(
                AnonymousVoiceDialogLayout,
                AnonymousVoiceDialogSetup,
                AnonymousVoiceDialogContent(pushContent, inviteUserId),
                AnonymousVoiceDismissAction
            )
        )
        val list = mutableListOf<String>()
        // The list holds one activity class name and is passed to GlobalDialogManager.showDialog
        // together with the anonymous voice dialog.
        list.add("com.julun.jiuliao.agora.activity.AnonymousVoiceActivity")
        GlobalDialogManager.showDialog(dialog, list)
    }
}

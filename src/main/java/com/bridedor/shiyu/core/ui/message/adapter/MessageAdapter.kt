/*
 * Renders a chat conversation's parsed messages as RecyclerView rows, using one of four layouts
 * chosen from each message's msgDisplayType: received bubble, own bubble, system line or custom
 * card. setDataMessage drives every bind. System and custom rows fill their own views and return
 * early. The two bubble layouts go through showMessageView to pick the visible sub-views, then a
 * per-msgType branch, then the shared steps: timestamp, bottom padding, tips, quote, text colour
 * and bubble background, in that order. Binding reads the adapter-level state otherUserInfo,
 * cpIcon and mPlayVoiceUUid, so rows show a change to them only after they are rebound. Fee labels
 * work out reply timing by scanning forward through the adapter's data list.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.MentionUserInfo
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.ChatInviteBean
import com.bridedor.shiyu.bean.beans.ChatQuoteInfo
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.beans.IntimateTouchBean
import com.bridedor.shiyu.bean.beans.MessageGiftBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SingleInternetMeme
import com.bridedor.shiyu.bean.message.ChatImageBean
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.ChatVoiceBean
import com.bridedor.shiyu.bean.message.ExpressionAnimationBean
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.MessageRedPacketListener
import com.bridedor.shiyu.interfaces.SystemMessageClickListener
import com.bridedor.shiyu.interfaces.WebpAnimatorListener
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.MessageFormatUtils
import com.bridedor.shiyu.utils.RongMessageUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.widgets.SurfaceVideoViewOutlineProvider
import com.bridedor.shiyu.widgets.draweetext.DraweeSpanTextView
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.facebook.drawee.span.SimpleDraweeSpanTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.model.Message
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.bottomPadding

/**
 * Extends BaseRecyclerViewAdapterHelper's delegate multi-type adapter, so rows and view types come
 * from the data list and the delegate set up in init. UpFetchModule adds that library's up-fetch
 * support to the same adapter.
 */
class MessageAdapter : BaseDelegateMultiAdapter<ChatParseMessage, BaseViewHolder>(), UpFetchModule {
    /**
     * Profile of the other chat party. Received rows take their avatar, head frame and privilege
     * flag from here, not from the message. While it is null the frame and flag stay hidden and
     * the avatar is loaded with an empty URL.
     */
    var otherUserInfo: ChatUser? = null
    /**
     * Flag image shown beside the avatar on own rows. When it is empty the flag view is hidden.
     */
    var cpIcon: String = ""

    //语音颗粒
    private val mVoicePaddingSpace = 121.dp2px()

    //正在播放语音消息的id
    var mPlayVoiceUUid = ""

    /**
     * Notified through showAttention each time showFee renders a fee that has not been returned,
     * except for greeting-card fees. Rebinding a row calls it again. It may be null.
     */
    var mMessageRedPacketListener: MessageRedPacketListener? = null

    /**
     * Receives touchType/touchValue pairs from clickable spans in system rows and tips, and the
     * literal "VoiceCall" from the call link in Initim_Attention rows.
     */
    var mSystemMessageClickListener: SystemMessageClickListener? = null

    init {
        // 布局类型: 1 对方消息 2 自己消息 3 系统消息 4 自定义消息
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<ChatParseMessage>() {
            // The view type is the message's own msgDisplayType. Only the values 1 to 4 have a
            // layout registered below, so the message parser must set one of these values.
            override fun getItemType(data: List<ChatParseMessage>, position: Int): Int {
                return data[position].msgDisplayType
            }
        })
        // Registers the four row layouts against the type numbers returned above. Each branch of
        // setDataMessage looks up view ids that exist in the layout for its type.
        getMultiTypeDelegate()
            ?.addItemType(1, R.layout.recycler_item_other)
            ?.addItemType(2, R.layout.recycler_item_mine)
            ?.addItemType(3, R.layout.recycler_item_message_system)
            ?.addItemType(4, R.layout.recycler_item_message_custom)
        // Taps on these child ids go to the adapter's child click listener, which the host sets.
        // The click handlers set inside this adapter, such as span clicks, work on their own and
        // do not use this route.
        addChildClickViewIds(
            R.id.sdv_header, R.id.iv_send_fail,
            R.id.sdv_image, R.id.tv_content,
            R.id.view_bg_gift, R.id.ll_voice,
            R.id.tv_tips_info, R.id.con_invite,
            R.id.tv_family_join, R.id.tv_quebi,
            R.id.cl_quote_layout, R.id.cl_dynamic_cell
        )
        // Long presses are forwarded only for the text bubble, the image and the voice bar.
        addChildLongClickViewIds(R.id.tv_content, R.id.sdv_image, R.id.ll_voice)
    }

    /**
     * Any non-empty payload list selects the partial refresh. The payload objects themselves are
     * never inspected.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: ChatParseMessage,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            setDataMessage(holder, item)
        } else {
            setDataMessage(holder, item, true)
        }
    }

    /**
     * Binding without payloads always runs the full bind.
     */
    override fun convert(helper: BaseViewHolder, item: ChatParseMessage) {
        setDataMessage(helper, item)
    }

    /**
     * isLoad marks a payload refresh. In that mode own rows and voice rows update only status and
     * audio views and return. Every other row falls through to the full bind below.
     */
    private fun setDataMessage(
        helper: BaseViewHolder,
        item: ChatParseMessage,
        isLoad: Boolean = false
    ) {
        // Partial refresh for own rows. It resets the failure icon, progress bar and read label
        // from sentStatus without reloading avatar, content or background.
        if (isLoad && helper.itemViewType == 2) { //更新自己 消息状态
            val ivSendFail: ImageView = helper.getView(R.id.iv_send_fail)
            val progress = helper.getView<ProgressBar>(R.id.send_progress)
            // FAILED shows the retry icon and SENDING shows the spinner. Both hide the read label.
            // Every other status hides both indicators and shows the read label only to VIP users.
            when (item.sentStatus) {
                Message.SentStatus.FAILED -> {
                    ivSendFail.show()
                    progress.hide()
                    helper.getView<View>(R.id.tv_isread).hide()
                }
                Message.SentStatus.SENDING -> {
                    ivSendFail.hide()
                    progress.show()
                    helper.getView<View>(R.id.tv_isread).hide()
                }
                else -> {
                    ivSendFail.hide()
                    progress.hide()
                    if (SessionUtils.isVip()) {
                        helper.getView<View>(R.id.tv_isread).show()
                    } else {
                        helper.getView<View>(R.id.tv_isread).hide()
                    }
                }
            }
            // The label reads as read only when the underlying message status name is exactly
            // "READ". Any other status, including SENT, gives the brighter unread text.
            if (item.message.getSentStatus().name == "READ") {
                helper.getView<TextView>(R.id.tv_isread).setText("已读")
                helper.getView<TextView>(R.id.tv_isread).setTextColor(Color.parseColor("#80FFFFFF"))
            } else {
                helper.getView<TextView>(R.id.tv_isread).setText("未读")
                helper.getView<TextView>(R.id.tv_isread).setTextColor(Color.parseColor("#FFFFFF"))
            }
            // setAudioState checks that the content is a ChatVoiceBean, so calling it for
            // non-voice own rows changes nothing.
            setAudioState(helper, item)
            return
        } else if (isLoad && item.msgType == "Voice") {
            setAudioState(helper, item)
            return
        }
        // Layout 1 and 2 fill header views and then continue to the shared code after this when.
        // Layouts 3 and 4 return from inside their branches.
        when (helper.itemViewType) {
            1 -> { // 常规 其他人消息
                // Hidden first because rows are recycled. The Voice branch shows the dot again for
                // received voice that has not been listened to.
                helper.getView<View>(R.id.view_unread).hide()
                val sdvHeader: ImageView = helper.getView(R.id.sdv_header)
                val sdvFlag: SimpleDraweeView = helper.getView(R.id.sdv_flag)
                val ivHeaderCircle: ImageView = helper.getView(R.id.iv_vip_circle)
                // The head frame and privilege flag come from otherUserInfo, so every received row
                // in the list shows the same decoration.
                if (otherUserInfo?.headFrame?.isNotEmpty() == true) {
                    ivHeaderCircle.show()
                    GlideUtil.load(context as Activity, otherUserInfo?.headFrame ?: "", ivHeaderCircle)
                } else {
                    ivHeaderCircle.hide()
                }
                GlideUtil.loadCircular(context as Activity, otherUserInfo?.headPic ?: "", sdvHeader)
                val privilegeIcon = otherUserInfo?.privilegeIcon
                // A null or empty privilegeIcon hides the flag. Otherwise the image is loaded at a
                // fixed height of 16dp.
                if ((privilegeIcon?: "").isEmpty()) {
                    sdvFlag.hide()
                } else {
                    sdvFlag.show()
                    ImageUtils.loadImageWithHeight2(sdvFlag, otherUserInfo?.privilegeIcon?: "", 16f.dp2px())
                }
            }
            2 -> { // 自己发送的消息
                // The head frame for own rows comes from the message's own userInfo, while the
                // avatar comes from the session.
                val userInfo = item.userInfo
                //显示发送状态
                val ivSendFail: ImageView = helper.getView(R.id.iv_send_fail)
                val progress = helper.getView<ProgressBar>(R.id.send_progress)
                // Same mapping as in the partial refresh. SENT, READ and unknown statuses all hide
                // both indicators and gate the read label on VIP status.
                when (item.sentStatus) {
                    Message.SentStatus.FAILED -> {
                        ivSendFail.show()
                        progress.hide()
                        helper.getView<View>(R.id.tv_isread).hide()
                    }
                    Message.SentStatus.SENDING -> {
                        ivSendFail.hide()
                        progress.show()
                        helper.getView<View>(R.id.tv_isread).hide()
                    }
                    Message.SentStatus.SENT -> { //对方没有阅读我发送的消息
                        ivSendFail.hide()
                        progress.hide()
                        if (SessionUtils.isVip()) {
                            helper.getView<View>(R.id.tv_isread).show()
                        } else {
                            helper.getView<View>(R.id.tv_isread).hide()
                        }
                    }
                    Message.SentStatus.READ -> { //对方阅读了消息
                        ivSendFail.hide()
                        progress.hide()
                        if (SessionUtils.isVip()) {
                            helper.getView<View>(R.id.tv_isread).show()
                        } else {
                            helper.getView<View>(R.id.tv_isread).hide()
                        }
                    }
                    else -> {
                        ivSendFail.hide()
                        progress.hide()
                        if (SessionUtils.isVip()) {
                            helper.getView<View>(R.id.tv_isread).show()
                        } else {
                            helper.getView<View>(R.id.tv_isread).hide()
                        }
                    }
                }
                val sdvHeader: ImageView = helper.getView(R.id.sdv_header)
                // Own avatar comes from the current session, not from the message, so a change of
                // avatar affects old messages too once they are rebound.
                GlideUtil.loadCircular(context as Activity, SessionUtils.headerPic, sdvHeader)
                val sdvFlag: SimpleDraweeView = helper.getView(R.id.sdv_flag)
                val ivHeaderCircle: ImageView = helper.getView(R.id.iv_vip_circle)
                if (userInfo.headFrame.isNotEmpty()) {
                    ivHeaderCircle.show()
                    GlideUtil.load(context as Activity, userInfo.headFrame, ivHeaderCircle)
                } else {
                    ivHeaderCircle.hide()
                }

                // The same cpIcon is shown on every own row, at the same 16dp height as the
                // received-side flag.
                if (cpIcon.isEmpty()) {
                    sdvFlag.hide()
                } else {
                    sdvFlag.show()
                    ImageUtils.loadImageWithHeight2(sdvFlag, cpIcon, 16f.dp2px())
                }
                // Uses a null-safe status lookup here, so a null sentStatus falls to the unread
                // text.
                if (item.message.sentStatus?.name == "READ") {
                    helper.getView<TextView>(R.id.tv_isread).setText("已读")
                    helper.getView<TextView>(R.id.tv_isread).setTextColor(Color.parseColor("#80FFFFFF"))
                } else {
                    helper.getView<TextView>(R.id.tv_isread).setText("未读")
                    helper.getView<TextView>(R.id.tv_isread).setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
            // System rows use only tv_content_system. Each msgType fills or hides it, and the
            // branch returns before the shared bubble code.
            3 -> {
                val tvContentSystem: DraweeSpanTextView = helper.getView(R.id.tv_content_system)
                // A recycled row may come from a branch that hid it; a branch below hides it again
                // where it has nothing to show.
                tvContentSystem.show()
                when (item.msgType) {
                    "Tips" -> {
                        // LinkMovementMethod is needed so that the spans produced by render
                        // respond to taps.
                        tvContentSystem.movementMethod = LinkMovementMethod.getInstance()
                        val tipsInfo = item.content as? TplBean
                        tipsInfo?.run {
                            tvContentSystem.render(preProcess(), null, "#FFFFFF")
                        }
                    }
                    "Red_Packet" -> {
                        // An unchecked cast, so a Red_Packet message whose content is not a
                        // FateMatchBean throws here.
                        val chatText = item.content as FateMatchBean
                        val tvContextNew = chatText.contentNew
                        // contentNew wins when present. For example, contentNew "" and content "A"
                        // gives "A", and contentNew "B" gives "B".
                        val merged = if (tvContextNew.isNullOrEmpty()) chatText.content else tvContextNew
                        tvContentSystem.text = EmojiSpanBuilder.buildEmotionSpannable(context, merged)
                        // A redPacketCome value of true hides the line even though its text was
                        // set. Null or false shows it.
                        if (chatText.redPacketCome == true) {
                            tvContentSystem.hide()
                        } else {
                            tvContentSystem.show()
                        }
                    }
                    "RecallMessage" -> {
                        tvContentSystem.text = item.content as String
                    }
                    "MessageFee" -> {
                        tvContentSystem.text = item.content as String
                    }
                    "PrivateChatRiskWarning" -> {
                        tvContentSystem.text = item.content as String
                    }
                    "COLORFUL_SYSTEM_MESSAGE" -> {
                        val tplBean = item.content as TplBean
                        // The direction check turns the template's showType into visibility for
                        // this device, so the same message can show for the sender and hide for
                        // the receiver.
                        val needShowTips = needShowTips(tplBean.showType, item.messageDirection ==  Message.MessageDirection.SEND)
                        if (needShowTips) {
                            // With touch entries the template becomes individually clickable
                            // phrases. Without them the whole line is rendered and the whole view
                            // is clickable.
                            if (tplBean.touchList.isNotEmpty()) {
                                showSpecificTips(tvContentSystem as TextView, tplBean, "")
                            } else {
                                tvContentSystem.render(tplBean.preProcess(), null, "#DCDCDC")
                                tvContentSystem.onClickNew {
                                    mSystemMessageClickListener?.onClick(tplBean.textTouch?:"", tplBean.touchValue)
                                }
                            }
                            tvContentSystem.show()
                        } else {
                            // A template hidden by showType is still shown when its textTpl
                            // contains the literal 缘分. All other hidden templates collapse the
                            // line.
                            if (tplBean.textTpl.contains("缘分")) {
                                if (tplBean.touchList.isNotEmpty()) {
                                    showSpecificTips(tvContentSystem as TextView, tplBean, "")
                                } else {
                                    tvContentSystem.render(tplBean.preProcess(), null, "#DCDCDC")
                                    tvContentSystem.onClickNew {
                                        mSystemMessageClickListener?.onClick(tplBean.textTouch?:"", tplBean.touchValue)
                                    }
                                }
                                tvContentSystem.show()
                            } else {
                                tvContentSystem.hide()
                            }
                        }
                    }
                    "Initim_Attention" -> {
                        // An unchecked cast to IntimateTouchBean. The NetCall type gets a tappable
                        // call link, and every other touchType shows content as plain text.
                        val touch = item.content as IntimateTouchBean

                        if (touch.touchType == "NetCall") {
                            // The link covers the appended suffix. For example, content "abc" (3
                            // chars) gives a 7-char string, and both spans run from index 3 to
                            // index 7.
                            val spannableString = SpannableStringBuilder("${touch.content}语音通话")
                            // Marked not clickable, so taps are handled through the link span and
                            // LinkMovementMethod rather than by the view's own click state.
                            tvContentSystem.isClickable = false
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(textView: View) {
                                    mSystemMessageClickListener?.onClick("VoiceCall")
                                    logger("语音通话")
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                }

                            }, touch.content.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableString.setSpan(
                                ForegroundColorSpan(GlobalUtils.formatColor("#00AAFF")),
                                touch.content.length,
                                spannableString.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            tvContentSystem.movementMethod = LinkMovementMethod.getInstance()
                            tvContentSystem.text = spannableString
                        } else {
                            tvContentSystem.text = touch.content
                        }
                    }
                    "MessageInvite" -> {
                        // inviteType takes priority and falls back to touchType when empty. The
                        // same fallback is used in showInviteView.
                        val beans = item.content as ChatInviteBean
                        val invite = if (beans.inviteType.isNotEmpty()) {
                            beans.inviteType
                        } else {
                            beans.touchType
                        }
                        // Known invite kinds get fixed sentences. "MessageInvite" and any unknown
                        // kind render the bean's own content.
                        when (invite) {
                            "MessageInvite" -> MessageFormatUtils.renderSysText01(tvContentSystem, beans.content)
                            "VideoCall" -> MessageFormatUtils.renderSysText01(tvContentSystem, " 已邀请对方视频通话")
                            "RealHead" -> MessageFormatUtils.renderSysText01(tvContentSystem, " 已邀请对方真人认证")
                            "RealName" -> MessageFormatUtils.renderSysText01(tvContentSystem, " 已邀请对方实名认证")
                            "Game" -> MessageFormatUtils.renderSysText01(tvContentSystem, " 已邀请对方玩合成小鸡")
                            "VoiceCall" -> MessageFormatUtils.renderSysText01(tvContentSystem, " 已邀请对方语音通话")
                            else -> MessageFormatUtils.renderSysText01(tvContentSystem, beans.content)
                        }
                    }
                    "InviteRealPerson" -> {
                        // Same showType check as the colourful template, but without the 缘分
                        // exception, and a hidden invite always collapses the line.
                        val tplBean = item.content as TplBean
                        val needShowTips = needShowTips(tplBean.showType, item.messageDirection ==  Message.MessageDirection.SEND)
                        if (needShowTips) {
                            if (tplBean.touchList.isNotEmpty()) {
                                showSpecificTips(tvContentSystem as TextView, tplBean, "")
                            } else {
                                tvContentSystem.render(tplBean.preProcess(), null, "#DCDCDC")
                                // The whole line gets RealHeadClickAction as its click action
                                // instead of going to the system click listener.
                                tvContentSystem.onClickNew(RealHeadClickAction)
                            }
                        } else {
                            tvContentSystem.hide()
                        }
                    }
                    else -> {
                        // Any other system msgType shows an upgrade prompt rather than an empty
                        // line.
                        tvContentSystem.text = "当前版本不支持该消息类型，请升级版本"
                    }
                }
                // Set after every branch, so spans produced by render reach
                // mSystemMessageClickListener whichever msgType was bound.
                tvContentSystem.setSpanClickListener(object : DraweeSpanTextView.SpanClickListener {
                    override fun onClick(touchType: String, touchValue: String) {
                        mSystemMessageClickListener?.onClick(touchType, touchValue)
                    }
                })
                // Returns so system rows skip the timestamp, tips, quote, colour and bubble code
                // that assumes a bubble layout.
                return
            }
            // Custom rows only know the Dynamic card. Other types keep the title and card hidden
            // and just log.
            4 -> {
                // Both views are hidden first, so a recycled row that showed a Dynamic card does
                // not keep it for an unsupported type.
                helper.setGone(R.id.tv_title, true)
                helper.setGone(R.id.cl_dynamic_cell, true)
                if (item.msgType == "Dynamic") {
                    val dy = item.content as DynamicItemBean
                    helper.setGone(R.id.tv_title, false)
                    helper.setGone(R.id.cl_dynamic_cell, false)
                    val sdvHeader: ImageView = helper.getView(R.id.sdv_dynamic_header)
                    var url = ""
                    // A video post shows its cover. Otherwise the first picture is used, and an
                    // empty picture list gives an empty URL.
                    val isVideo: Boolean = if (dy.videoUrl.isNotEmpty()) {
                        url = dy.videoCover
                        true
                    } else {
                        url = dy.picList.firstOrNull()?.pic ?: ""
                        false
                    }
                    GlideUtil.loadCircular(context as Activity, url, sdvHeader)
                    // Empty post text falls back to a fixed caption.
                    helper.setText(R.id.tv_dynamic_title, if (dy.content.isNotEmpty()) dy.content else "ta发布了新的动态")
                    // The video badge is gone for picture posts.
                    helper.setGone(R.id.iv_dy_video_tag, !isVideo)
                } else {
                    logger("不支持的类型=" + item.msgType)
                }
                return
            }
        }
        // Tips and gift picture are reset before the per-type code, which shows them again only
        // where needed.
        helper.setGone(R.id.tv_tips_info, true)
        helper.setVisible(R.id.sdv_gift_pic, false)
        val tvContent: TextView = helper.getView(R.id.tv_content)
        // 重置资源 避免复用
        tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // The call-record branch below puts a drawable and padding on tv_content. Clearing both
        // here stops a recycled text row from keeping the phone icon.
        tvContent.setCompoundDrawablePadding(0)
        when (item.msgType) {
            "Text" -> {
                // Each bubble branch first calls showMessageView to choose which sub-views are
                // visible. That call also hides tv_quebi, which the branch may show again.
                showMessageView(helper, "TEXT_MESSAGE", helper.itemViewType)
                val userInfo = item.userInfo
                // Mention highlighting and emoji spans are built in showTextContent from the
                // mention ranges in userInfo.
                showTextContent(userInfo, item.content as String, tvContent)

                // A message whose extra holds the marker carries both a bubble style and a cash
                // line, separated by that marker.
                if (item.message?.content?.extra?.contains("####1234####") == true) {
                    // 如果消息的 extra 中包含红包信息，则解析红包信息并显示，否则按普通消息显示

                    val tvImageQueBi: DraweeSpanTextView = helper.getView(R.id.tv_quebi)
                    tvImageQueBi.show()

                    // Splitting on a marker that contains is known to be present gives at least
                    // two parts, so the indexes 0 and 1 below are in range.
                    val infoModel = item.message?.content?.extra?.split("####1234####")

                    infoModel?.run {
                        // The part after the marker is the cash text shown in tv_quebi.
                        val info = this[1]
                        MessageFormatUtils.renderCashText(tvImageQueBi, info)
                    }

                    infoModel?.run {
                        // The part before the marker is JSON for ExtraAttribute.
                        val style = this[0]
                        try {
                            // A parse failure is swallowed, and the bubble then keeps whatever
                            // background showItemBg sets later.
                            val extraAttribute = GsonUtils.fromJson(style, ExtraAttribute::class.java)
                            //判断气泡
                            showItemBgRed(helper, extraAttribute)
                        } catch (e: Exception) {
                        }

                    }
                } else {
                    val tvImageQueBi: DraweeSpanTextView = helper.getView(R.id.tv_quebi)
                    // Without the marker, tv_quebi shows the present/received fee logic based on
                    // reply timing.
                    showTextImageQueBi(tvImageQueBi, item, helper.adapterPosition)
                }
            }
            "Image", "Expression_Image" -> {
                // Both image types share the static image view, and the animated drawee view is
                // hidden.
                showMessageView(helper, "PIC_MESSAGE", helper.itemViewType)
                val sdvImage: ImageView = helper.getView(R.id.sdv_image)
                val sdvImageDh: SimpleDraweeView = helper.getView(R.id.sdv_image_dh)
                sdvImage.show()
                sdvImageDh.hide()
                val imgLayoutParams: ViewGroup.LayoutParams = sdvImage.layoutParams
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The size is reset first because a
                // recycled row may carry the fixed size set by the ChatImageBean case.
                imgLayoutParams.width = -2
                imgLayoutParams.height = -2
                sdvImage.layoutParams = imgLayoutParams

                when (val imgMsg = item.content) {
                    is ChatImageBean -> {
                        val imgLayoutParams2: ViewGroup.LayoutParams = sdvImage.layoutParams
                        imgLayoutParams2.width = 90.dp2px()
                        imgLayoutParams2.height = 140.dp2px()
                        sdvImage.layoutParams = imgLayoutParams2
                        // Received photos prefer the local thumbnail when that file exists and
                        // otherwise load remoteUri.
                        if (helper.itemViewType == 1) {
                            if (File(imgMsg.thumUri).exists()) {
                                GlideUtil.loadLocalCircular(
                                    context as Activity,
                                    imgMsg.thumUri,
                                    sdvImage,
                                    16
                                )
                            } else {
                                GlideUtil.loadCircular(context as Activity, imgMsg.remoteUri, sdvImage, 16)
                            }
                        } else {
                            // Own photos use the local original unless its path contains
                            // "pic.file", and then fall back to remoteUri.
                            if (File(imgMsg.localUri).exists() && !imgMsg.localUri.contains("pic.file")) {
                                GlideUtil.loadLocalCircular(
                                    context as Activity,
                                    imgMsg.localUri,
                                    sdvImage, 16
                                )
                            } else {
                                GlideUtil.loadCircular(context as Activity, imgMsg.remoteUri, sdvImage, 16)
                            }
                        }
                    }
                    is SingleInternetMeme -> {
                        // WebP is preferred, and the GIF is used when the WebP URL is empty.
                        val webpUrl = if (imgMsg.thumb.webp.isNotEmpty()) {
                            imgMsg.thumb.webp
                        } else {
                            imgMsg.thumb.gif
                        }
                        sdvImage.apply {
                            // The outline provider plus clipToOutline round the meme's corners at
                            // 10dp.
                            outlineProvider = SurfaceVideoViewOutlineProvider(10.dp2pxf())
                            clipToOutline = true
                            GlideUtil.load(this@MessageAdapter.context as Activity, webpUrl, sdvImage)
                        }
                    }
                }

                val tvImageQueBi: DraweeSpanTextView = helper.getView(R.id.tv_quebi)
                showTextImageQueBi(tvImageQueBi, item, helper.adapterPosition)
            }
            "Expression_Animation" -> { // 动画表情
                // Dice and rock-paper-scissors results play in the 60dp animated view, while the
                // static image view is hidden.
                val expressionAnimationBean = item.content as ExpressionAnimationBean
                showMessageView(helper, "PIC_MESSAGE", helper.itemViewType)
                val sdvImage: ImageView = helper.getView(R.id.sdv_image)
                val sdvImageDh: SimpleDraweeView = helper.getView(R.id.sdv_image_dh)
                sdvImage.hide()
                sdvImageDh.show()
                val layoutParams: ViewGroup.LayoutParams = sdvImageDh.layoutParams
                layoutParams.width = 60.dp2px()
                layoutParams.height = 60.dp2px()
                sdvImageDh.layoutParams = layoutParams
                // played is read before it is set to true below. Because the flag is set right
                // after the animation starts, a rebind during the animation shows the final result
                // at once.
                val isAnimationPlayed = expressionAnimationBean.played
                // The drawable resolved from the expression name decides which animation runs.
                // Names that resolve to neither resource leave the view without a new image.
                val resultType = EmojiSpanBuilder.getPrivilegeResource(context, expressionAnimationBean.name)
                val resultNum = expressionAnimationBean.result
                if (resultType == R.drawable.icon_shaizi) { // 是打色子的gif
                    showShaiziAnimation(item.message, sdvImageDh, resultNum, isAnimationPlayed, helper.layoutPosition)
                } else if (resultType == R.drawable.icon_caiquan) { // 是猜拳的gif
                    showGuessAnimation(item.message, sdvImageDh, resultNum, isAnimationPlayed, helper.layoutPosition)
                }
                // Marks the bean in memory so later binds of this item skip the animation.
                expressionAnimationBean.played = true
                val tvImageQueBi: DraweeSpanTextView = helper.getView(R.id.tv_quebi)
                showTextImageQueBi(tvImageQueBi, item, helper.adapterPosition)
            }
            "Expression_Privilege" -> {
                // content is a privilege name that is turned into a URL before loading.
                showMessageView(helper, "PIC_MESSAGE", helper.itemViewType)
                val sdvImage: ImageView = helper.getView(R.id.sdv_image)
                val sdvImageDh: SimpleDraweeView = helper.getView(R.id.sdv_image_dh)
                sdvImage.show()
                sdvImageDh.hide()
                val privilegeName = item.content as String
                val privilegeUrl = GlobalUtils.getPrivilegeUrl(privilegeName)
                GlideUtil.load(context as Activity, privilegeUrl, sdvImage)
                val tvImageQueBi: DraweeSpanTextView = helper.getView(R.id.tv_quebi)
                showTextImageQueBi(tvImageQueBi, item, helper.adapterPosition)
            }
            "Voice" -> {
                // voiceBean.duration is used as seconds both for the label and for the bar width.
                val voiceBean = item.content as ChatVoiceBean
                showMessageView(helper, "VOICE_MESSAGE", helper.itemViewType)
                val tvVoice: TextView = helper.getView(R.id.tv_voice_time)
                tvVoice.text = voiceBean.duration.toString() + "″"
                // layoutParams 可以是不同父级的 所以需要传入当前View (holder由当前View类型填充)
                val mHolderView: View = helper.getView(R.id.view_holder)
                val layoutParams: ViewGroup.LayoutParams = mHolderView.layoutParams
                // Integer arithmetic scales the bar with duration. If 121dp is 363px, a 30-second
                // clip gives 363*30/60 = 181px. Clips longer than 60 seconds grow past that base
                // width.
                layoutParams.width = mVoicePaddingSpace * voiceBean.duration / 60
                mHolderView.layoutParams = layoutParams
                if (helper.itemViewType == 1) {
                    // The unread dot is handled for received voice only. The view model's
                    // listened() is consulted when the stored status says not listened, and the
                    // dot shows only when both say no.
                    val isListened = item.receivedStatus.isListened()
                    val unRead: View = helper.getView(R.id.view_unread)
                    if (isListened) {
                        unRead.hide()
                    } else {  // 融云数据库没有标记为已读时 向容云内存查询是否标记为已读
                        if (HuanViewModelManager.getChatRoomUserInfoViewModel().listened(item.message)) {
                            unRead.hide()
                        } else {
                            unRead.show()
                        }
                    }
                }
                val ivVoiceAnim: ImageView = helper.getView(R.id.iv_voice_anim)
                // 正在播放的语音
                val iconType = item.extraAttribute?.newChatBubble?.iconType
                // Only the row whose muuid matches mPlayVoiceUUid gets the animated drawable.
                // Changing mPlayVoiceUUid needs a rebind of both the old and the new row.
                if (item.muuid == mPlayVoiceUUid) {
                    // Received rows default to the dark animation and switch to white for iconType
                    // "White". Own rows default to white and switch to dark for "Black".
                    ivVoiceAnim.setImageResource(
                        when (helper.itemViewType) {
                            1 -> {
                                if(iconType == "White") R.drawable.anim_voice_play_other_white
                                else R.drawable.anim_voice_play_other
                            }
                            else -> {
                                if(iconType == "Black") R.drawable.anim_voice_play_mine
                                else R.drawable.anim_voice_play_mine_white
                            }
                        }
                    )
                    (ivVoiceAnim.drawable as? AnimationDrawable)?.run {
                        start()
                    }
                } else {
                    // Rows that are not playing show a static frame with the same colour choice as
                    // the animation.
                    when (helper.itemViewType) {
                        1 -> {
                            ivVoiceAnim.setImageResource(
                                if(iconType == "White") R.mipmap.anim_voice_other_white_3
                                else R.mipmap.anim_voice_other_3
                            )
                        }
                        else -> {
                            ivVoiceAnim.setImageResource(
                                if(iconType == "Black") R.mipmap.anim_voice_mine_3
                                else R.mipmap.anim_voice_mine_white_3
                            )
                        }
                    }
                }
                val tvImageQueBi: DraweeSpanTextView = helper.getView(R.id.tv_quebi)
                showTextImageQueBi(tvImageQueBi, item, helper.adapterPosition)
            }
            "Gift" -> {
                // Gift rows show the gift card, and the bubble sizing for it is done in
                // showItemBg.
                showMessageView(helper, "GIFT_VIEW", helper.itemViewType)
                showGiftView(helper, item.content as MessageGiftBean)

                val tvImageQueBi: DraweeSpanTextView = helper.getView(R.id.tv_quebi)
                // Position -1 makes msgReplayTime return 0 and fails the position check, so gift
                // fees never take the returned-after-timeout path.
                showTextImageQueBi(tvImageQueBi, item, -1)
            }
            "Voice_Conmmunication_Simulate" -> {
                // A call record is drawn inside the text bubble, with the call icon as a compound
                // drawable on tv_content.
                showMessageView(helper, "TEXT_MESSAGE", helper.itemViewType)
                // The read label is hidden on own call records whatever the sent status.
                if (helper.itemViewType == 2) helper.getView<View>(R.id.tv_isread).hide()
                val tvImageQueBi: SimpleDraweeSpanTextView = helper.getView(R.id.tv_quebi)
                val voiceBean = item.content as VoiceCommunicationSimulate
                val extraAttribute = item.extraAttribute
                val newChatBubble = extraAttribute?.newChatBubble
                val iconType = newChatBubble?.iconType
                // iconType comes from the message's bubble attributes and picks a light or dark
                // call icon.
                showVoiceView(tvContent, tvImageQueBi, voiceBean, helper, iconType)
            }
            "MessageInvite" -> {
                // Invite cards show the con_invite card on received rows. On own rows the content
                // goes into tv_content.
                showMessageView(helper, "RealNameInvite", helper.itemViewType)
                showInviteView(helper, item.content as ChatInviteBean)
            }
            "FamilyInvite" -> {
                // Family invites use the cl_family_invite card, which showMessageView makes
                // visible.
                showMessageView(helper, "Family_Share_View", helper.itemViewType)
                showFamilyInviteView(helper, item.content as ChatInviteBean)
            }
            else -> {
                // An unknown bubble msgType falls back to a text bubble with an upgrade prompt.
                showMessageView(helper, "TEXT_MESSAGE", helper.itemViewType)
                tvContent.text = "当前版本不支持该消息类型，请升级版本"
            }
        }


        // Header views shift adapter positions, so subtracting headerLayoutCount gives the index
        // into data that is used for the neighbour and last-item checks.
        val dataPosition = helper.adapterPosition - headerLayoutCount
        //控制时间显示
        if (ForceUtils.isIndexNotOutOfBounds(dataPosition - 1, data)) {
            // Time is shown only when the previous message is more than 2 minutes (120000 ms)
            // away. For example, a gap of 90000 ms hides it and a gap of 150000 ms shows it.
            val beforeMessage = data[dataPosition - 1]
            //两条消息间隔在2分钟以上才显示时间
            if (Math.abs(item.sentTime - beforeMessage.sentTime) < 2 * 60 * 1000) {
                helper.setGone(R.id.view_top, false)
                helper.setGone(R.id.group, true)
                //语音消息特殊处理时间分割显示
            } else if (item.msgType == "Voice") {
                // A voice message keeps the time hidden even after a long gap. Its timestamp
                // appears only when it is the first item.
                helper.setGone(R.id.view_top, false)
                helper.setGone(R.id.group, true)
            } else {
                // view_top is hidden while the group holding tv_time is shown.
                helper.setGone(R.id.view_top, true)
                helper.setGone(R.id.group, false)
                helper.setText(R.id.tv_time, TimeUtils.formatMessageTime(item.sentTime, TimeUtils.TIME_FORMAT_YEAR_3))
            }
        } else {
            // The first data item has no previous message and always shows its time.
            helper.setGone(R.id.view_top, true)
            helper.setGone(R.id.group, false)
            helper.setText(R.id.tv_time, TimeUtils.formatMessageTime(item.sentTime, TimeUtils.TIME_FORMAT_YEAR_3))
        }

        // 最后一条气泡底部空出来
        val view_container = helper.getView<ConstraintLayout>(R.id.view_container)
        // Only the last data item gets 10dp bottom padding. The padding is set back to 0 on other
        // positions because rows are recycled.
        if (dataPosition == data.size - 1) {
            view_container.bottomPadding = DensityHelper.dp2px(10f)
        } else {
            view_container.bottomPadding = 0
        }

        // 提示信息 展示 和 点击事件
        val tvTipsInfo: DraweeSpanTextView = helper.getView(R.id.tv_tips_info)
        // tipsInfo is a per-message template shown under the bubble when showType matches this
        // side of the conversation.
        if (item.tipsInfo != null) {
            // itSelf is true for messages this device sent, so "Sender" tips appear only on own
            // rows.
            val needShowTips =  needShowTips(item.tipsInfo!!.showType, item.messageDirection == Message.MessageDirection.SEND)
            val touchLists = item.tipsInfo!!.touchList
            if (needShowTips) {
                tvTipsInfo.show()
                if(touchLists.isEmpty() && item.tipsInfo!!.realTxt.isNotEmpty()) {
                    // For users who are not male, a non-empty tipsself replaces realTxt on the
                    // item itself. The change stays on the item, so later binds see the replaced
                    // text.
                    if(item.tipsInfo!!.tipsself.isNotEmpty() && !SessionUtils.isMale()) {
                        item.tipsInfo!!.realTxt = item.tipsInfo!!.tipsself
                    }
                    // Plain tips render through the view's own span handling. Tips with touch
                    // entries are built by showSpecificTips.
                    tvTipsInfo.render(item.tipsInfo!!)
                }else {
                    if(item.tipsInfo!!.tipsself.isNotEmpty() && !SessionUtils.isMale()) {
                        item.tipsInfo!!.realTxt = item.tipsInfo!!.tipsself
                    }
                    // When touchList is empty and realTxt is empty, this branch is still taken and
                    // builds from textTpl.
                    showSpecificTips(tvTipsInfo as TextView, item.tipsInfo!!, item.targetId) }
            } else {
                tvTipsInfo.hide()
            }
        } else {
            tvTipsInfo.hide()
        }

        // 引用
        showQuoteInfo(helper, item.extraAttribute?.quoteInfo)

        // The bubble_huaYuan marker in the raw extra forces white text in parseColorToUi, whatever
        // the bubble's configured textColor.
        val content = item.message?.content?.extra
        val isHuaYuan = content?.contains("bubble_huaYuan") == true
        //TextView 颜色渲染
        parseColorToUi(helper, item.extraAttribute, item.msgType, item.msgDisplayType, isHuaYuan)
        //气泡 颜色渲染
        showItemBg(helper, item)
    }

    /**
     *  彩色模式; 设置消息文字颜色
     */
    private fun parseColorToUi(
        viewHolder: BaseViewHolder,
        extraAttribute: ExtraAttribute?,
        msgType: String,
        msgDisplayType: Int,
        isHuaYuan: Boolean = false
    ) {
        // The text colour comes from the message's chat bubble, with a side-specific default:
        // white on own bubbles and #333333 on received ones.
        val textColor = extraAttribute?.newChatBubble?.textColor
        val defaultTextColor = if (msgDisplayType == 2) "#FFFFFF" else "#333333"
        //TextView 颜色渲染
        when (msgType) {
            "Text",
            "MessageInvite",
            "Voice_Conmmunication_Simulate" -> {
                // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so
                // textColor must be a colour string such as "#RRGGBB".
                if (textColor.isNullOrEmpty()) {
                    viewHolder.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor(defaultTextColor))
                } else {
                    val colorText = textColor
                    viewHolder.getView<TextView>(R.id.tv_content).setTextColor(
                        Color.parseColor(colorText)
                    )
                }
                // Applied after the normal colour, so the bubble_huaYuan override wins.
                if (isHuaYuan) viewHolder.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#FFFFFF"))
            }
            "Voice" -> {
                // Voice rows colour the duration label instead of tv_content. Other msgTypes keep
                // the colour the layout or branch gave them.
                if (textColor.isNullOrEmpty()) {
                    viewHolder.getView<TextView>(R.id.tv_voice_time).setTextColor(Color.parseColor(defaultTextColor))
                } else {
                    val colorText = textColor
                    viewHolder.getView<TextView>(R.id.tv_voice_time).setTextColor(Color.parseColor(colorText))
                }
            }
        }
    }

    //聊天文本 只处理自己的展示逻辑
    private fun showTextContent(
        userInfo : RoomUserChatExtra,
        content: String,
        tvContent: TextView
    ) {
        // The text is built from emoji spans first, then mention spans are laid over each in-range
        // mention.
        tvContent.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        val mentionedList = userInfo.mentionUserList
        // allEmoji switches the emoji builder into its all-emoji mode, and showItemBg drops the
        // bubble for such text.
        val isAllEmoji = EmojiSpanBuilder.allEmoji(context, content)
        val length = content.length
        val chatSpan = EmojiSpanBuilder.buildEmotionSpannable(context, content, isAllEmoji)
        val spannableString = chatSpan as? SpannableString
        mentionedList.forEach { info: MentionUserInfo ->
            info.run {
                // Mentions whose range starts before 0 or ends past the text length are skipped,
                // which keeps setSpan from throwing on stale offsets.
                if (start < 0 || end > length) {
                    return@forEach
                }
                spannableString?.let {
                    // The mention colour comes from the bubble's atColor, and formatColor falls
                    // back to click_ed3 when it is empty.
                    val atColor = userInfo.extraAttribute?.newChatBubble?.atColor ?: ""
                    val color = GlobalUtils.formatColor(atColor, R.color.click_ed3)
                    it.setSpan(
                        ForegroundColorSpan(color),
                        start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                // The clickable span only logs. It also recolours and removes the underline in
                // updateDrawState, since ClickableSpan's default would draw link-coloured
                // underlined text.
                spannableString?.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            this@MessageAdapter.logger("点击@用户 start=${info.start} end=${info.end}")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            val atColor = userInfo.extraAttribute?.newChatBubble?.atColor ?: ""
                            ds.color = GlobalUtils.formatColor(atColor, R.color.click_ed3)
                            ds.isUnderlineText = false
                        }
                    },
                    start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        // LinkMovementMethod is needed for the mention ClickableSpans to get taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.setText(spannableString)
    }

    //显示引用消息
    private fun showQuoteInfo(
        helper: BaseViewHolder,
        quoteInfo: ChatQuoteInfo?
    ) {
        // A null quoteInfo collapses the quote block. Otherwise the quote text is shown, with a
        // default string resource when the content is empty.
        quoteInfo?.let {
            helper.setVisible(R.id.cl_quote_layout, true)
            if (it.content.isEmpty()) {
                helper.setText(R.id.tv_quote_content, context.getText(R.string.default_quote_text))
            } else {
                helper.setText(R.id.tv_quote_content, it.content)
            }
            // 封面
            helper.getView<SimpleDraweeView>(R.id.sdv_quote_pic).loadImage(it.pic, 20f, 20f)
            if (it.postType == "Video") {
                helper.setGone(R.id.iv_video_tag, false)
            } else {
                helper.setGone(R.id.iv_video_tag, true)
            }
        } ?: kotlin.run {
            helper.setGone(R.id.cl_quote_layout, true)
        }
    }

    /**
     * Applies the left-side bubble from an ExtraAttribute to marked text rows, falling back to
     * bg_chat_left when no bubble name is set.
     */
    private fun showItemBgRed(viewHolder: BaseViewHolder, extra: ExtraAttribute?) {
        val clContent: View = viewHolder.getView(R.id.fl_content)
        val sdvAni: SimpleDraweeView = viewHolder.getView(R.id.sdv_bubble_ani)
        var bg = ""
        //气泡背景
        bg = extra?.newChatBubble?.bg?.run {
            "${this}_left_9.png".also {
                viewHolder.getView<LinearLayout>(R.id.view_action).setBackgroundResource(R.drawable.bg_msg_invite_vip_action)
            }
        } ?: ""
        extra?.newChatBubble?.bg?.let {
            if (it.contains("bubble_huaYuan")) {
            }
        }
        ImageUtils.requestNinePatchBg(clContent, bg, context, R.mipmap.bg_chat_left)
        // The dynamic decoration is hidden for these rows.
        sdvAni.hide()
    }

    /**
     * 根据消息类型显示气泡背景
     */
    private fun showItemBg(viewHolder: BaseViewHolder, item: ChatParseMessage) {
        // Picks the bubble background and optional decoration from the message's bubble settings
        // and msgType. Gift rows return early with fixed art.
        val clContent: View = viewHolder.getView(R.id.fl_content)
        // Runs first with an empty name and resource 0, ahead of the type-specific request below.
        ImageUtils.requestNinePatchBg(clContent, "", context, 0)
        val sdvAni: SimpleDraweeView = viewHolder.getView(R.id.sdv_bubble_ani)
        var bg = ""
        var dynamicUrl: String? = null
        // Bubble settings normally come from the message. Call-record content and nested
        // ChatParseMessage content replace them with their own extraAttribute, even when that is
        // null.
        var newChatBubble = item.extraAttribute?.newChatBubble
        val content = item.content
        if (content is VoiceCommunicationSimulate) {
            val extra : ExtraAttribute? = content.extraAttribute
            newChatBubble = extra?.newChatBubble
        }
        if (content is ChatParseMessage) {
            val extra : ExtraAttribute ?= content.extraAttribute
            newChatBubble = extra?.newChatBubble
        }
        //气泡背景
        bg = newChatBubble?.bg?.run {
            // The side picks the nine-patch file name. For example, bg "b1" gives "b1_left_9.png"
            // on received rows and "b1_right_9.png" on own rows, and any other display type gives
            // no name.
            when {
                item.msgDisplayType == 1 -> {
                    "${this}_left_9.png".also {
                        viewHolder.getView<LinearLayout>(R.id.view_action).setBackgroundResource(R.drawable.bg_msg_invite_vip_action)
                    }
                }
                item.msgDisplayType == 2 -> {
                    "${this}_right_9.png"
                }
                else -> {
                    ""
                }
            }
        } ?: ""
        //点缀
        dynamicUrl = newChatBubble?.dynamicUrl
        // 是否需要展示动态点缀
        var showDynamic = false
        // The msgType decides the size and background, and whether the dynamic decoration may
        // show.
        when (item.msgType) {
            "Gift" -> {
                //定制化的需要固定高度
                clContent.layoutParams?.apply {
                    // Gift cards get a fixed 64dp height and built-in gift art. They ignore custom
                    // bubbles and never show the decoration.
                    height = 64.dp2px()
                    clContent.layoutParams = this
                }
                if (item.msgDisplayType == 1) {
                    ImageUtils.requestNinePatchBg(clContent, "", context, R.mipmap.bg_chat_gift_left)
                } else {
                    // The read label is hidden on own gift rows.
                    viewHolder.getView<View>(R.id.tv_isread).hide()
                    ImageUtils.requestNinePatchBg(clContent, "", context, R.mipmap.bg_chat_gift_right)
                }
                return
            }
            "Text" -> {
                clContent.layoutParams?.apply {
                    val beanTxt = item.content as String
                    height = -2
                    clContent.layoutParams = this
                    // Text made only of emoji has no bubble background at all.
                    if (EmojiSpanBuilder.allEmoji(context, beanTxt)) {
                        clContent.setBackgroundResource(0)
                    } else {
                        // Short text (13 chars or fewer) with a custom bubble gets at least 50dp
                        // of height, so the nine-patch art is not squashed.
                        if (beanTxt.length <= 13) {
                            if (bg.isNotEmpty()) {
                                height = -2
                                clContent.minimumHeight = 50.dp2px()
                                clContent.layoutParams = this
                            }
                        }
                        if (item.msgDisplayType == 1) {
                            ImageUtils.requestNinePatchBg(clContent, bg, context, R.mipmap.bg_chat_left)
                        } else {
                            ImageUtils.requestNinePatchBg(clContent, bg, context, R.mipmap.bg_chat_right)
                        }
                        // Only text with a bubble and the default branch allow the dynamic
                        // decoration.
                        showDynamic = true
                    }
                }
            }
            "Image", "Expression_Image", "Expression_Animation", "Expression_Privilege" -> {
                // Image-like rows drop any background and wrap both dimensions, undoing the gift
                // height on recycled rows.
                clContent.setBackgroundResource(0)
                clContent.layoutParams?.apply {
                    height = -2
                    width = -2
                    clContent.layoutParams = this
                }
            }
            else -> {
                clContent.layoutParams?.apply {
                    height = -2
                    clContent.layoutParams = this
                }
                if (item.msgDisplayType == 1) {
                    // Received invite cards get no custom bubble name, so the fallback resource is
                    // used.
                    if (item.msgType == "MessageInvite") {
                        // 视频通话邀请卡片消息不需要展示气泡框
                        bg = ""
                    }
                    ImageUtils.requestNinePatchBg(clContent, bg, context, R.mipmap.bg_chat_left)
                } else {
                    ImageUtils.requestNinePatchBg(clContent, bg, context, R.mipmap.bg_chat_right)
                }
                showDynamic = true
            }
        }

        // The decoration needs both a permitting msgType and a non-empty dynamicUrl. Its file name
        // is suffixed by side, for example "d1" becomes "d1_left.webp".
        if (showDynamic && !dynamicUrl.isNullOrEmpty()) {
            sdvAni.show()
            if (item.msgDisplayType == 1) {
                // Received invite cards never show the decoration, and the method returns here.
                if (item.msgType == "MessageInvite") {
                    sdvAni.hide()
                    return
                }
                sdvAni.loadImage("${dynamicUrl}_left.webp", 35f, 29f)
            } else {
                sdvAni.loadImage("${dynamicUrl}_right.webp", 35f, 29f)
            }
        } else {
            sdvAni.hide()
        }
    }

    /**
     *  可点击的提示文本处理
     */
    private fun showSpecificTips(tv: TextView, tipsInfo: TplBean, targetId: String) {
        // Turns each touch entry into a clickable span over the first occurrence of its touchText
        // in textTpl.
        try {
            val text = tipsInfo.textTpl
            val spannableString = SpannableString(text)
            tipsInfo.touchList.forEach { touch ->
                val touchText = touch.touchText
                val touchType = touch.touchType
                val touchValue = touch.touchValue
                // When touchText does not occur, start is -1 and setSpan throws. The catch below
                // reports the failure, and the view keeps its earlier text.
                val start = text.indexOf(touchText)
                val end = start + touchText.length
                val spanClickListener = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        mSystemMessageClickListener?.onClick(touchType, touchValue)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges outside the span. The
                // click sends that entry's own type and value to the system listener.
                spannableString.setSpan(spanClickListener, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tv.text = spannableString
            tv.movementMethod = LinkMovementMethod.getInstance()
            // The highlight is made transparent so tapping a span does not leave a coloured
            // selection.
            tv.highlightColor = Color.TRANSPARENT
        }catch (e: Exception) {
            reportCrash("showSpecificTips", e)
            e.printStackTrace()
        }
    }

    /***
     *  根据展示对象判断是否展示提示
     */
    private fun needShowTips(showType: String, itSelf: Boolean): Boolean {
        // Maps the template audience to this side. For example, "Receiver" on a message this
        // device sent gives false, and any value other than the three names gives false.
        val needShow = when(showType) {
            "Sender" -> itSelf
            "Receiver" -> !itSelf
            "Both" -> true
            else -> false
        }
        return needShow
    }

    /**
     * 视频通话邀请、真人认证邀请、实名认证邀请
     */
    private fun showInviteView(helper: BaseViewHolder, chatInviteBean: ChatInviteBean) {
        val iconId: Int
        // touchType is used as the invite kind when inviteType is empty. The kind picks the card
        // icon, and unknown kinds use the real-name icon.
        val inviteType = if (chatInviteBean.inviteType.isNotEmpty()) {
            chatInviteBean.inviteType
        } else {
            chatInviteBean.touchType
        }
        when (inviteType) {
            "VideoCall" -> iconId = R.mipmap.icon_msg_video_invite
            "RealHead" -> iconId = R.mipmap.icon_msg_realhead_invite
            "RealName" -> iconId = R.mipmap.icon_msg_realname_invite
            "Game" -> iconId = R.mipmap.icon_msg_game_invite
            "VoiceCall" -> iconId = R.mipmap.icon_video_call_other_white_invite
            else -> iconId = R.mipmap.icon_msg_realname_invite
        }

        // Own invites render only as text in tv_content. The card, action label and icon are
        // filled only on received rows, where con_invite exists.
        if (helper.itemViewType == 2) {
            helper.setText(R.id.tv_content, EmojiSpanBuilder.buildEmotionSpannable(context, chatInviteBean.content, false))
                .setVisible(R.id.tv_content, true)
        } else {
            helper.setText(R.id.tv_invite_content, EmojiSpanBuilder.buildEmotionSpannable(context, chatInviteBean.content, false))
                .setText(R.id.tv_action, chatInviteBean.touchText)
                .setImageResource(R.id.iv_action, iconId)

            // Fixed colours are set here because parseColorToUi colours tv_content, not the card's
            // text views.
            helper.setTextColor(R.id.tv_invite_content, Color.parseColor("#333333"))
            helper.setTextColor(R.id.tv_action, Color.parseColor("#FFFFFF"))
        }
    }


    private fun showFamilyInviteView(
        helper: BaseViewHolder,
        chatInviteBean: ChatInviteBean
    ) {
        // Fills the family card with logo (44x44), action text, title and content.
        val sdvLogo: SimpleDraweeView = helper.getView(R.id.sdv_family_logo)

        helper.setText(R.id.tv_family_join, chatInviteBean.touchText)

        sdvLogo.loadImage(chatInviteBean.pic, 44f, 44f)
        helper.setText(R.id.tv_family_nickname, chatInviteBean.title)
            .setText(R.id.tv_family_text, chatInviteBean.content)


    }

    /**
     * 显示不同类型的 View
     *
     * @param helper
     * @param messageType
     */
    private fun showMessageView(helper: BaseViewHolder, messageType: String, itemViewType: Int) {
        // con_invite is looked up only for received rows, and every branch uses a null-safe call
        // on it. The dice and animation view is left alone by PIC_MESSAGE, so the caller sets it.
        val con_invite = if (itemViewType == 1) { //视频通话邀请
            helper.getView<View>(R.id.con_invite)
        } else null
        val tvContent: TextView = helper.getView(R.id.tv_content)
        val sdvHeader: View = helper.getView(R.id.sdv_header)
        val sdvFlag: View = helper.getView(R.id.sdv_flag)
        val sdvImage: View = helper.getView(R.id.sdv_image)
        val tvImageQueBi: DraweeSpanTextView = helper.getView(R.id.tv_quebi)
        // The fee label is hidden on every call, and the per-type code shows it again through
        // showTextImageQueBi or the marker logic.
        tvImageQueBi.hide()
        val viewGift: View = helper.getView(R.id.view_bg_gift)
        val llVoice: View = helper.getView(R.id.ll_voice)
        val clFamilyInvite: View = helper.getView(R.id.cl_family_invite)
        val sdvImageDh: SimpleDraweeView = helper.getView(R.id.sdv_image_dh)
        // 勿自作聪明 gift背景框 有固定宽高
        if (messageType != "GIFT_VIEW") {
            viewGift.hide()
        } else {
            viewGift.show()
        }
        // Each mode shows its own sub-view and hides the others, because a recycled row may have
        // been any other message type.
        when (messageType) {
            "TEXT_MESSAGE" -> {
                sdvHeader.show()
                tvContent.show()
                sdvImageDh.hide()
                sdvImage.hide()
                llVoice.hide()
                con_invite?.hide()
                clFamilyInvite.hide()
            }
            "VOICE_MESSAGE" -> {
                sdvHeader.show()
                llVoice.show()
                sdvImageDh.hide()
                tvContent.hide()
                sdvImage.hide()
                con_invite?.hide()
                clFamilyInvite.hide()
            }
            "PIC_MESSAGE" -> {
                sdvHeader.show()
                sdvImage.show()
                tvContent.hide()
                llVoice.hide()
                con_invite?.hide()
                clFamilyInvite.hide()
            }
            "GIFT_VIEW" -> {
                sdvHeader.show()
                sdvImage.hide()
                llVoice.hide()
                sdvImageDh.hide()
                tvContent.hide()
                con_invite?.hide()
                clFamilyInvite.hide()
            }
            "ACTION_VIEW" -> {
                tvContent.hide()
                sdvHeader.hide()
                sdvFlag.hide()
                sdvImageDh.hide()
                con_invite?.hide()
                clFamilyInvite.hide()
            }
            "RealNameInvite" -> {
                //金币状态没有小尾巴状态
                con_invite?.show()
                sdvHeader.show()
                sdvImageDh.hide()
                tvContent.hide()
                sdvImage.hide()
                llVoice.hide()
                clFamilyInvite.hide()
            }
            "SEND_ROOM_VIEW" -> {
                sdvHeader.show()
                tvContent.hide()
                sdvImageDh.hide()
                sdvImage.hide()
                llVoice.hide()
                con_invite?.hide()
                clFamilyInvite.hide()
            }
            "Post_Share_View" -> {
                sdvHeader.show()
                sdvImageDh.hide()
                tvContent.hide()
                sdvImage.hide()
                llVoice.hide()
                con_invite?.hide()
                clFamilyInvite.hide()
            }
            "Family_Share_View" -> {
                clFamilyInvite.show()
                con_invite?.hide()
                sdvHeader.show()
                sdvImageDh.hide()
                tvContent.hide()
                sdvImage.hide()
                llVoice.hide()
            }
            "PIC_MESSAGE_SYSTEM" -> {
                sdvHeader.show()
                tvContent.hide()
                sdvImageDh.hide()
                sdvImage.hide()
                llVoice.hide()
                con_invite?.hide()
                clFamilyInvite.hide()
            }
        }
    }


    /**
     * 显示礼物View
     *
     * @param helper
     * @param giftInfo
     */
    private fun showGiftView(helper: BaseViewHolder, giftInfo: MessageGiftBean) {
        // The gift count is shown with an "x" prefix, for example 3 becomes "x3".
        helper.setVisible(R.id.sdv_gift_pic, true)
        ImageUtils.loadImage(helper.getView<SimpleDraweeView>(R.id.sdv_gift_pic), giftInfo.giftPic, 62f, 62f)
        helper.setText(R.id.tv_gift_name, giftInfo.giftName)
        helper.setText(R.id.tv_gift_count, "x" + giftInfo.count)
    }

    /**
     * 语音消息 已播放 初始状态
     */
    private fun setAudioState(holder: BaseViewHolder, item: ChatParseMessage) {
        // Re-applies the voice bar, unread dot and play animation for partial refreshes. It
        // matches the Voice branch of the full bind and returns without changes for non-voice
        // content.
        if (item.content is ChatVoiceBean) {
            val voiceBean = item.content as ChatVoiceBean
            showMessageView(holder, "VOICE_MESSAGE", holder.itemViewType)
            val tvVoice: TextView = holder.getView(R.id.tv_voice_time)
            tvVoice.text = voiceBean.duration.toString() + "″"
            // layoutParams 可以是不同父级的 所以需要传入当前View (holder由当前View类型填充)
            val mHolderView: View = holder.getView(R.id.view_holder)
            val layoutParams: ViewGroup.LayoutParams = mHolderView.layoutParams
            layoutParams.width = mVoicePaddingSpace * voiceBean.duration / 60
            mHolderView.layoutParams = layoutParams
            if (holder.itemViewType == 1) {
                val islistened = item.receivedStatus.isListened
                val unRead: View = holder.getView(R.id.view_unread)
                if (islistened) {
                    unRead.hide()
                } else { // 融云数据库没有标记为已读时 向容云内存查询是否标记为已读
                    if (HuanViewModelManager.getChatRoomUserInfoViewModel().listened(item.message)) {
                        unRead.hide()
                    } else {
                        unRead.show()
                    }
                }
            }
            val ivVoiceAnim: ImageView = holder.getView(R.id.iv_voice_anim)
            // 正在播放的语音
            val iconType = item.extraAttribute?.newChatBubble?.iconType
            if (item.muuid == mPlayVoiceUUid) {
                ivVoiceAnim.setImageResource(
                    when (holder.itemViewType) {
                        1 -> {
                            if(iconType == "White") R.drawable.anim_voice_play_other_white
                            else R.drawable.anim_voice_play_other
                        }
                        else -> {
                            if(iconType == "Black") R.drawable.anim_voice_play_mine
                            else R.drawable.anim_voice_play_mine_white
                        }
                    }
                )
                (ivVoiceAnim.drawable as? AnimationDrawable)?.run {
                    start()
                }
            } else {
                when (holder.itemViewType) {
                    1 -> {
                        ivVoiceAnim.setImageResource(
                            if(iconType == "White") R.mipmap.anim_voice_other_white_3
                            else R.mipmap.anim_voice_other_3
                        )
                    }
                    else -> {
                        ivVoiceAnim.setImageResource(
                            if(iconType == "Black") R.mipmap.anim_voice_mine_3
                            else R.mipmap.anim_voice_mine_white_3
                        )
                    }
                }
            }
            val tvImageQueBi: DraweeSpanTextView = holder.getView(R.id.tv_quebi)
            showTextImageQueBi(tvImageQueBi, item, holder.adapterPosition)
        }
    }


    /**
     * 展示后台配置样式的提示内容
     */
    private fun showTips(tvTipsInfo: DraweeSpanTextView, tipsInfo: TplBean?) {
        // Renders a template in grey (#999999), or hides the view when the template is null.
        tipsInfo?.run {
            tvTipsInfo.show()
            tvTipsInfo.render(preProcess(), null, "#999999")
        } ?: run {
            tvTipsInfo.hide()
        }
    }

    // 语音通话 视频通话 消息体 显示逻辑 细分
    /**
     * 处理各种情况的展示视图 语音、和视频 需求有差异化
     * @param tv 展示用的文本
     * @param qbTv 积分展示
     * @param voiceBean 消息体
     */
    private fun showVoiceView(tv: TextView, qbTv: SimpleDraweeSpanTextView, voiceBean: VoiceCommunicationSimulate, helper: BaseViewHolder, iconType : String? = null) {
        // Call records get an icon and a status text from the call type and outcome, plus an
        // optional fee line.
        val isVideo = voiceBean.callType.equals("Video")
        val voiceIconTag = when (isVideo) {
            true -> {
                when {
                    helper.itemViewType == 1 -> {
                        when(iconType) {
                            "Black" -> R.mipmap.icon_video_call_other
                            "White" -> R.mipmap.icon_video_call_other_white
                            else -> R.mipmap.icon_video_call_other
                        }
                    }
                    helper.itemViewType == 2 -> {
                        when(iconType) {
                            "Black" -> R.mipmap.icon_video_call_other
                            "White" -> R.mipmap.icon_video_call_other_white
                            else -> R.mipmap.icon_video_call_other_white
                        }
                    }
                    else -> R.mipmap.icon_video_call_other_white
                }
            }
            else -> {
                when(iconType) {
                    "Black" -> R.mipmap.icon_phone_voice_white
                    "White" -> R.mipmap.icon_msg_voice_invite
                    else -> {
                        when {
                            helper.itemViewType == 1 -> {
                                R.mipmap.icon_phone_voice_white
                            }
                            else -> R.mipmap.icon_msg_voice_invite
                        }
                    }
                }
            }
        }
        when {
            // The icon sits after the text on received rows and before it on own rows. Other view
            // types get no icon.
            helper.itemViewType == 1 -> tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, voiceIconTag, 0)
            helper.itemViewType == 2 -> tv.setCompoundDrawablesWithIntrinsicBounds(voiceIconTag, 0, 0, 0)
        }
        // The padding is set in raw pixels, not dp.
        tv.compoundDrawablePadding = 15
        // CANCEL is worded by who created the call. A finished call shows its duration formatted
        // by countDownTimeFormat1, and unknown types show empty text.
        val tipsTxt = when (voiceBean.type) {
            "CANCEL" -> if (voiceBean.createUserID == SessionUtils.getUserId()) {
                "已取消"
            } else {
                "对方已取消"
            }
            "RECEIVE_REFUSE" -> "对方已拒绝"
            "RECEIVE_BUSY" -> "对方忙"
            "RECEIVE_NOT_ACCEPT" -> "对方未应答"
            "MINE_REFUSE" -> "已拒绝"
            "CONMMUNICATION_FINISH" -> {
                if (voiceBean.callType == "Video")
                    "视频时长 ${TimeUtils.countDownTimeFormat1(voiceBean.duration)}"
                else
                    "通话时长 ${TimeUtils.countDownTimeFormat1(voiceBean.duration)}"
            }
            else -> ""
        }
        tv.text = tipsTxt
        //无论是语音还是视频 都先去处理积分
        if (voiceBean.presentCash.isNotEmpty()) {
            // A discount name is appended in parentheses, and showFee draws it in a smaller font.
            val discount = if (voiceBean.discountName.isNotEmpty()) {
                "(${voiceBean.discountName})"
            } else ""
            qbTv.show()
            showFee(qbTv, voiceBean.presentCash, false, extra = discount)
        } else {
            qbTv.hide()
        }
    }

    //显示对方想赠送的积分
    private fun showTextImageQueBi(tv: DraweeSpanTextView, item: ChatParseMessage, position: Int) {
        // Decides whether tv_quebi shows a received-cash line, a pending fee or a returned fee,
        // using the sender and msgReplayTime.
        val business = item.business
        // Own messages with receivedCash show it directly, without any reply-time rule.
        if (business.receivedCash.isNotEmpty() && item.senderUserId == SessionUtils.getUserId().toString()) { // 显示兑换功能的消息
            tv.show()
            MessageFormatUtils.renderCashText(tv, business.receivedCash)
        } else {
            val freeChatUp = business.freeChatUp  //是否 是搭讪卡
            // Greeting-card messages use a fixed label in place of presentCash, and showFee gets
            // freeChatUp so it uses the greeting icon.
            val presentCash = if (freeChatUp == true ) "搭讪卡" else business.presentCash
            val showPresentCash = presentCash.isNotEmpty()
            if (showPresentCash) {
                // 21,600,000 ms is 6 hours. For example, a reply 7 hours later gives 25,200,000
                // and counts as timed out.
                val isTimeOut = msgReplayTime(item, position) > 21_600_000
                val notReplayMsg = business.expiredText.ifEmpty { "退回" }
                if (item.senderUserId == SessionUtils.getUserId().toString()) {
                    // With no reply found, elapsed time since sending is used instead, but not for
                    // position -1, so gift rows are never treated as returned.
                    if (isTimeOut || (msgReplayTime(item, position) == 0L && System.currentTimeMillis() - item.sentTime > 21_600_000 && position != -1)) {
                        showFee(tv, presentCash, true, notReplayMsg, freeChatUp = freeChatUp)
                        // Returned fees stay visible only when the session's sex is "Female". Own
                        // un-returned fees are hidden.
                        tv.visibility = if (SessionUtils.getSex() != "Female") View.GONE else View.VISIBLE //非女性时直接隐藏
                    } else {
                        tv.hide()
                    }
                } else {
                    // Received fees are shown: as returned after the timeout, otherwise as a
                    // pending plus amount.
                    tv.show()
                    if (isTimeOut || (msgReplayTime(item, position) == 0L && System.currentTimeMillis() - item.sentTime > 21_600_000 && position != -1)) {
                        showFee(tv, presentCash, true, notReplayMsg, freeChatUp = freeChatUp)
                        tv.visibility = if (SessionUtils.getSex() != "Female") View.GONE else View.VISIBLE //非女性时直接隐藏

                    } else {
                        showFee(tv, presentCash, false, freeChatUp = freeChatUp)
                    }
                }
            } else {
                tv.hide()
            }
        }
    }

    // 获取 从自己发送之后，到对方回复的时间
    private fun msgReplayTime(targetMsg: ChatParseMessage, position: Int): Long {
        // Returns the gap from this message to the first later Text, Image or Voice message from
        // another sender. It returns 0 when there is none or the position is -1.
        if (position == -1) {
            return 0L
        }
        // 从自己发送之后，对方回复了本条消息的数据
        var fromMsg: ChatParseMessage? = null
        val startTime = targetMsg.sentTime

        // The scan starts at the given position, which callers pass as an adapter position, and
        // runs to the end of data.
        for (index in position until data.size) {
            val message = data[index]
            // Other message types such as gifts or system lines never count as a reply.
            if (message.msgType != "Text"
                && message.msgType != "Image"
                && message.msgType != "Voice"
            ) {
                continue
            }
            if (targetMsg.senderUserId == message.senderUserId) {
                continue
            } else {
                fromMsg = message
                break
            }
        }

        // A reply whose sentTime is 0 is treated the same as no reply.
        val replayTime = fromMsg?.sentTime ?: 0L
        return if (replayTime != 0L) {
            replayTime - startTime
        } else {
            0L
        }
    }

    /**
     * draweeView: 文字显示
     * fee: 文字显示 对应的价格
     */
    private fun showFee(draweeView : SimpleDraweeSpanTextView,
                        fee: String, giveback: Boolean,
                        givebackContentContent: String = "退回",
                        extra : String = "",
                        freeChatUp: Boolean = false) {
        // Numeric fees are shown with 3 decimals using HALF_EVEN. For example, "1.5" becomes
        // "1.500", and non-numeric text is shown as is.
        val renderTxt = if (fee.isNotEmpty()) {
            fee.toDoubleOrNull()?.let { BigDecimal.valueOf(it).setScale(3, RoundingMode.HALF_EVEN).toString() } ?: fee
        } else {
            ""
        }
        // 图标之后的文字
        val feeText: String
        // The '#' in each template marks where the icon image span goes. For example, fee "1.5"
        // without extra gives "# +1.500积分", with the icon at index 0 and white text over indexes 1
        // to 10.
        val textAfterReplace = when {
            freeChatUp -> {
                feeText = " $renderTxt"
                "#$feeText"
            }
            giveback -> {
                feeText = " ${renderTxt}积分"
                "超过6小时未回复，#${feeText}已$givebackContentContent"
            }
            else -> {
                feeText = " +${renderTxt}积分$extra"
                "#$feeText"
            }
        }
        //设置字符串
        val text = textAfterReplace
        val builder = DraweeSpanStringBuilder(text)
        //设置图片层级
        val placeHolder = GenericDraweeHierarchyBuilder.newInstance(context.resources)
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .build()
        //设置图片加载完毕之后的DraweeController
        val uri: Uri
        // Greeting cards use the hi icon and never notify the listener. Other fees use the red
        // packet icon and notify only when the fee has not been returned.
        if (freeChatUp) {
            uri = Uri.parse("res://" + context.packageName + "/" + R.mipmap.icon_chat_up_hi)
        } else {
            if (!giveback) {
                mMessageRedPacketListener?.showAttention()
            }
            uri = Uri.parse("res://" + context.packageName + "/" + R.mipmap.icon_red_packet_small)
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .build()
        // The first '#' is used. The templates have no other '#' unless a fee, extra or give-back
        // wording contains one.
        val replaceDrawableIndex = text.indexOf("#")
        //设置图片显示位置
        builder.setImageSpan(
            context,
            placeHolder, controller,
            replaceDrawableIndex,
            15.dp2px(), 17.dp2px(),
            false, 2
        )
        // 设置颜色
        builder.setSpan(
            ForegroundColorSpan(GlobalUtils.getColor(R.color.white)),
            replaceDrawableIndex + 1, replaceDrawableIndex + 1 + feeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置扩展字体内容
        if (extra.isNotEmpty()) {
            // The extra text is located by its first occurrence in the full text and sized to
            // 10dp.
            val extraIndex = text.indexOf(extra)
            builder.setSpan(AbsoluteSizeSpan(10.dp2px()), extraIndex , extraIndex + extra.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)}
        // The view is updated only for numeric fees: positive amounts get the built text, zero or
        // negative amounts show just extra, and non-numeric fees leave the view unchanged.
        val numberFee = fee.toDoubleOrNull()
        //设置显示文本
        if (numberFee != null) {
            if (numberFee > 0) {
                draweeView.setDraweeSpanStringBuilder(builder)
            } else {
                draweeView.setText(extra)
            }
        }
    }

    /**
     * 运行打色子动画
     *
     * @param msg
     * @param sdvImageDh 显示的view
     * @param resultNum  动画运行的结果
     * @param isPlayed   动画否已经播放
     */
    private fun showShaiziAnimation(
        msg: Message,
        sdvImageDh: SimpleDraweeView,
        resultNum: String,
        isPlayed: Boolean,
        position: Int
    ) {
        // Faces 2 to 6 map by string, and any other value, including "1", shows face 1.
        val resultID: Int = when (resultNum) {
            "2" -> R.drawable.shaizi_2
            "3" -> R.drawable.shaizi_3
            "4" -> R.drawable.shaizi_4
            "5" -> R.drawable.shaizi_5
            "6" -> R.drawable.shaizi_6
            else -> R.drawable.shaizi_1
        }
        // Unplayed dice run the WebP animation once, with a listener that takes over when it ends.
        // Played dice load the result image directly.
        if (!isPlayed) { // 动画没有播放过
            val file = "asset:///webp/shaizi.webp"
            // 动画播放完成后显示结果并标记已播放
            ImageUtils.showAnimator(sdvImageDh, file, 3, ShaiziAnimationListener(msg, sdvImageDh, resultID))
        } else { // 动画播放过,直接显示结果
            ImageUtils.loadImageLocal(sdvImageDh, resultID)
        }
    }

    /**
     * 更新单条数据的方法
     *
     * @param msg
     */
    private fun updateSingleMessage(msg: Message, position: Int) {
        // Rebinds the row whose message is the same instance as msg, comparing by identity. The
        // position argument is only logged.
        logger("Message 数据发生变化 position = $position")
        // Stops after the first match, and nothing happens when msg is not in data.
        data.forEachIndexed { index, t ->
            if (t.message === msg) {
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * 运行猜拳的gif
     *
     * @param msg
     * @param sdvImageDh
     * @param resultNum
     * @param isPlayed
     * @param position
     */
    @SuppressLint("CheckResult")
    private fun showGuessAnimation(
        msg: Message,
        sdvImageDh: SimpleDraweeView,
        resultNum: String,
        isPlayed: Boolean,
        position: Int
    ) {
        // The frame list is cycled by tick count. Tick 0 is scissors, tick 1 rock, tick 2 paper,
        // then it repeats.
        val animEmoji: MutableList<Int> =
            arrayListOf(R.drawable.pic_guessing_scissors, R.drawable.pic_guessing_rock, R.drawable.pic_guessing_paper)
        // "rock" and "paper" map directly, and any other value shows scissors.
        val resultID: Int = when (resultNum) {
            "rock" -> R.drawable.pic_guessing_rock
            "paper" -> R.drawable.pic_guessing_paper
            else -> R.drawable.pic_guessing_scissors
        }
        // An unplayed round flips through the frames and then settles on the result. A played
        // round shows the result at once.
        if (!isPlayed) { // 动画没有播放过
            // 执行一帧动画
            val next: (Long) -> Unit = {
                ImageUtils.loadImageLocal(sdvImageDh, animEmoji[(it % animEmoji.size).toInt()])
            }
            // 出错时直接显示结果并刷新该条消息
            val error: (Throwable) -> Unit = {
                try {
                    ImageUtils.loadImageLocal(sdvImageDh, resultID)
                    logger("Message 猜拳 结果1")
                    // After an error the result image is shown and the row holding this message is
                    // rebound.
                    val index = data.indexOfFirst { t -> t.message === msg }
                    updateSingleMessage(msg, index)
                } catch (e: Exception) {
                    logger("uploadGuessResult Exception===$e")
                }
            }
            // Ticks start at once, every 200 ms, and stop after 10, so the shuffle lasts about 1.8
            // seconds. The stream is bound to the view's lifecycle and delivered on the main
            // thread.
            Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .take(10)
                .bindToLifecycle(sdvImageDh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error)
                { // 正常结束
                    // On normal completion the result is shown and the message is marked through
                    // RongMessageUtils.setAnimationStarted.
                    ImageUtils.loadImageLocal(sdvImageDh, resultID)
                    RongMessageUtils.setAnimationStarted(msg)
                    logger("Message 猜拳 结果2")
                }
        } else { // 动画播放过,直接显示结果
            ImageUtils.loadImageLocal(sdvImageDh, resultID)
            logger("Message 猜拳 结果3")
        }
    }

    // 更新 用户 发送状态
    fun updateSentStatus(msg: ChatParseMessage): Int {
        // Replaces the stored item that has the same muuid with msg and rebinds its row. It
        // returns the data index, or -1 when no item matches.
        logger("updateSentStatus msg=${msg.sentStatus}")
        // Items are matched by muuid, not by instance, so a freshly parsed copy of the message can
        // replace the stored one.
        val updateIndex = data.indexOfFirst { t -> msg.muuid == t.muuid }
        if (updateIndex >= 0) {
            msg.updateIndex = updateIndex
            data[updateIndex] = msg
            // notifyItemChanged takes an adapter position, so headerLayoutCount is added to the
            // data index. No payload is passed, so the row gets a full bind.
            notifyItemChanged(updateIndex + headerLayoutCount)
            return updateIndex
        }
        return updateIndex
    }
}

/*
 * Binds parsed chat messages into selectable history rows, using one layout for the other user's
 * messages (type 1) and another for the user's own (type 2). For each row, convert sets the avatar
 * and checkbox, then switches on msgType to fill a single content view chosen through
 * showMessageView. It then decides whether to show a time header by comparing the row with the
 * previous item, and finally applies text color and bubble background. Callers share state through
 * otherUserInfo and mPlayVoiceUUid, and each takes effect only on the next bind. Expression
 * animations run once per bean: the played flag and RongMessageUtils.setAnimationStarted record
 * that they have finished.
 */
package com.bridedor.shiyu.adapter

import android.graphics.drawable.AnimationDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.MessageGiftBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SingleInternetMeme
import com.bridedor.shiyu.bean.message.ChatImageBean
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.ChatVoiceBean
import com.bridedor.shiyu.bean.message.ExpressionAnimationBean
import com.bridedor.shiyu.bean.message.VoiceCommunicationSimulate
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.WebpAnimatorListener
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.RongMessageUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.model.Message

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import org.jetbrains.anko.bottomPadding

/**
 * The adapter starts with no data (null is passed to the base class), and UpFetchModule is mixed
 * in from the adapter library.
 */
class ChooseChatHisAdapter :
    BaseDelegateMultiAdapter<ChatParseMessage, BaseViewHolder>(null), UpFetchModule {

    /**
     * Avatar source for type 1 rows. When it is null, an empty URL is passed to loadImage, so set
     * it before rows are bound.
     */
    var otherUserInfo: ChatUser? = null
    /**
     * UUID of the voice message now playing. Only the voice row whose mUUID equals it shows the
     * running animation, and a change shows up only after the row is rebound.
     */
    var mPlayVoiceUUid: String = ""
    /**
     * Width in pixels given to a 60-second voice clip; shorter clips get a proportional share in
     * the Voice branch of convert.
     */
    private val mVoicePaddingSpace = 121.dp2px()
    /**
     * Message types whose default text color is white in own rows; every other type, and every
     * type 1 row, defaults to black_333 in parseColorToUi.
     */
    private val mineWhiteLsit = mutableListOf(
        "Text",
        "Voice_Conmmunication_Simulate",
        "Voice",
        "Gift"
    )

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<ChatParseMessage>() {
            // The row type is the message's msgDisplayType; a position outside the list falls back
            // to 3, for which no layout is registered below.
            override fun getItemType(data: List<ChatParseMessage>, position: Int): Int {
                return data.getOrNull(position)?.msgDisplayType ?: 3
            }
        })
        // 1: message from the other user, 2: own message
        getMultiTypeDelegate()
            ?.addItemType(1, R.layout.recycler_item_his_other)
            ?.addItemType(2, R.layout.recycler_item_his_mine)
        // Taps on the voice block and on the selection checkbox are reported to the adapter's
        // child click listener.
        addChildClickViewIds(R.id.ll_voice, R.id.iv_select)
    }

    /**
     * Holders are recycled, so every bind rewrites avatar, checkbox, drawables, visible content
     * view, time header, padding, text color and background, keeping nothing from the previous
     * message.
     */
    override fun convert(holder: BaseViewHolder, item: ChatParseMessage) {
        if (holder.itemViewType == 1) {
            ImageUtils.loadImage(
                holder.getView<SimpleDraweeView>(R.id.sdv_header),
                otherUserInfo?.headPic ?: "",
                40f,
                40f
            )
        } else {
            ImageUtils.loadImage(
                holder.getView<SimpleDraweeView>(R.id.sdv_header),
                SessionUtils.getHeaderPic(), 40f, 40f
            )
        }
        // The checkbox only mirrors item.checked; whoever handles the iv_select child click has to
        // change checked and rebind the row.
        holder.getView<ImageView>(R.id.iv_select).isSelected = item.checked
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        // Clears the call icons and padding that showVoiceView may have left on this recycled
        // TextView.
        tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        tvContent.compoundDrawablePadding = 0
        when (item.msgType) {
            "Text" -> {
                showMessageView(holder, "TEXT_MESSAGE", holder.itemViewType)
                showTextContent(item.userInfo, item.content as String, tvContent)
            }

            "Image", "Expression_Image" -> {
                showMessageView(holder, "PIC_MESSAGE", holder.itemViewType)
                if (item.content is ChatImageBean) {
                    // Received images prefer the local thumbnail at thumUri. Own images prefer the
                    // local original unless its path contains "pic.file". Whenever the chosen
                    // local file does not exist, remoteUri is loaded instead, always at 150 by
                    // 150.
                    if (holder.itemViewType == 1) {
                        val chatImageBean = item.content as ChatImageBean
                        val file = File(chatImageBean.thumUri)
                        if (file.exists()) {
                            ImageUtils.loadNativeFilePath(
                                holder.getView<SimpleDraweeView>(R.id.sdv_image),
                                chatImageBean.thumUri, 150f, 150f
                            )
                        } else {
                            ImageUtils.loadImage(
                                holder.getView<SimpleDraweeView>(R.id.sdv_image),
                                chatImageBean.remoteUri, 150f, 150f
                            )
                        }
                    } else {
                        val chatImageBean = item.content as ChatImageBean
                        val file = File(chatImageBean.localUri)
                        if (file.exists() && !chatImageBean.localUri.contains("pic.file")) {
                            ImageUtils.loadNativeFilePath(
                                holder.getView<SimpleDraweeView>(R.id.sdv_image),
                                chatImageBean.localUri, 150f, 150f
                            )
                        } else {
                            ImageUtils.loadImage(
                                holder.getView<SimpleDraweeView>(R.id.sdv_image),
                                chatImageBean.remoteUri, 150f, 150f
                            )
                        }
                    }
                } else if (item.content is SingleInternetMeme) {
                    val singleInternetMeme = item.content as SingleInternetMeme
                    val url =
                        when (singleInternetMeme.thumb.webp.isNotEmpty()) {
                            true -> {
                                singleInternetMeme.thumb.webp
                            }

                            false -> {
                                singleInternetMeme.thumb.gif
                            }
                        }
                    ImageUtils.loadImageNoResize(
                        holder.getView<SimpleDraweeView>(R.id.sdv_image),
                        url
                    )
                }
            }

            "Voice" -> {
                val voiceBean = item.content as ChatVoiceBean
                showMessageView(holder, "VOICE_MESSAGE", holder.itemViewType)
                // The duration is shown with a double prime mark, so 12 becomes 12″.
                holder.setText(R.id.tv_voice_time, "${voiceBean.duration}″")
                val viewHolder = holder.getView<View>(R.id.view_holder)
                val layoutParams = viewHolder.layoutParams
                // The spacer width grows with duration using integer math: 60 seconds gives the
                // full mVoicePaddingSpace, 30 seconds gives half, and more than 60 gives more than
                // the full width.
                layoutParams.width = (voiceBean.duration * mVoicePaddingSpace) / 60
                viewHolder.layoutParams = layoutParams
                val voiceView = holder.getView<ImageView>(R.id.iv_voice_anim)
                // The playing row sets and starts an animation drawable for its side. Every other
                // row sets a still mipmap, which also replaces any animation left over from
                // recycling.
                if (item.mUUID == mPlayVoiceUUid) {
                    voiceView.setImageResource(
                        if (holder.itemViewType == 1)
                            R.drawable.anim_voice_play_other
                        else
                            R.drawable.anim_voice_play_mine_white
                    )
                    (voiceView.drawable as? AnimationDrawable)?.start()
                } else {
                    if (holder.itemViewType == 1)
                        voiceView.setImageResource(R.mipmap.anim_voice_other_3)
                    else
                        voiceView.setImageResource(R.mipmap.anim_voice_mine_white_3)
                }
            }

            "Expression_Privilege" -> {
                showMessageView(holder, "PIC_MESSAGE", holder.itemViewType)
                // The content string is turned into an image URL by GlobalUtils.getPrivilegeUrl
                // and shown at 100 by 100.
                holder.getView<SimpleDraweeView>(R.id.sdv_image).loadImage(
                    GlobalUtils.getPrivilegeUrl(item.content as String),
                    100f,
                    100f
                )
            }

            "Expression_Animation" -> {
                val expressionBean = item.content as ExpressionAnimationBean
                showMessageView(holder, "PIC_MESSAGE", holder.itemViewType)
                val imageView = holder.getView<SimpleDraweeView>(R.id.sdv_image)
                // played is read here and set to true at the end of the branch. The first bind of
                // a bean therefore runs the animation, while later binds, for example after
                // scrolling back, show only the final image.
                val isAnimPlayed = expressionBean.played
                val position = holder.layoutPosition
                // The expression name is mapped to a drawable only to pick which animation runs; a
                // name mapping to any other drawable leaves sdv_image unchanged in this branch.
                when (EmojiSpanBuilder.getPrivilegeResource(context, expressionBean.name)) {
                    R.drawable.icon_shaizi -> {
                        showShaiziAnimation(
                            item.message,
                            imageView,
                            expressionBean.result,
                            isAnimPlayed,
                            position
                        )
                    }

                    R.drawable.icon_caiquan -> {
                        showGuessAnimation(
                            item.message,
                            imageView,
                            expressionBean.result,
                            isAnimPlayed,
                            position
                        )
                    }
                }
                expressionBean.played = true
            }

            "Gift" -> {
                showMessageView(holder, "GIFT_VIEW", holder.itemViewType)
                val giftBean = item.content as MessageGiftBean
                // Shows the gift name in brackets followed by its count; name X with count 3 gives
                // 【X】*3.
                holder.setText(R.id.tv_gift, "【${giftBean.giftName}】*${giftBean.count}")
            }

            "Voice_Conmmunication_Simulate" -> {
                showMessageView(holder, "TEXT_MESSAGE", holder.itemViewType)
                val voiceBean = item.content as VoiceCommunicationSimulate
                showVoiceView(tvContent, voiceBean, holder)
            }

            else -> {
                showMessageView(holder, "TEXT_MESSAGE", holder.itemViewType)
                // Any unlisted type shows a fixed fallback text in place of its content.
                tvContent.text = "当前版本不支持该消息类型，请升级版本"
            }
        }
        // Index into data with header rows excluded; it drives both the time header check and the
        // padding of the last row.
        val position = holder.adapterPosition - headerLayoutCount
        if (ForceUtils.isIndexNotOutOfBounds(position - 1, data)) {
            val prevMessage = data[position - 1]
            // A time header shows when this message is at least 120000 ms (two minutes) away from
            // the previous one, in either direction. With the previous message at 0, a time of
            // 90000 hides it and 130000 shows it. A sentTime of 0 never shows it in this branch.
            if (item.sentTime != 0L && abs(item.sentTime - prevMessage.sentTime) >= 120000) {
                // view_top and the time group are always toggled in opposite directions: when the
                // group is visible, view_top is gone, and the reverse.
                holder.setGone(com.bridedor.msa_service.R.id.view_top, true)
                holder.setGone(R.id.group, false)
                holder.setText(
                    R.id.tv_time,
                    TimeUtils.formatMessageTime(
                        item.sentTime,
                        TimeUtils.TIME_FORMAT_YEAR_3
                    )
                )
            } else {
                holder.setGone(com.bridedor.msa_service.R.id.view_top, false)
                holder.setGone(R.id.group, true)
            }
        } else {
            // A row with no previous item, such as the first one, always shows its time.
            holder.setGone(com.bridedor.msa_service.R.id.view_top, true)
            holder.setGone(R.id.group, false)
            holder.setText(
                R.id.tv_time,
                TimeUtils.formatMessageTime(
                    item.sentTime,
                    TimeUtils.TIME_FORMAT_YEAR_3
                )
            )
        }
        val viewContainer = holder.getView<ConstraintLayout>(R.id.view_container)
        // Only the last row gets 10 dp of bottom padding; every other row is reset to 0 so a
        // recycled holder does not keep it.
        if (position == data.size - 1) viewContainer.bottomPadding = DensityHelper.dp2px(10f) else viewContainer.bottomPadding =
            0
        // These run last because they style whichever content view the msgType branch made
        // visible.
        parseColorToUi(holder, item.extraAttribute, item.msgType)
        showItemBg(holder, item)
    }

    /**
     * Shows the avatar plus exactly one content view for the given layout name and hides the rest;
     * itemType is not read. An unknown name changes nothing, so the recycled visibility stays.
     */
    private fun showMessageView(helper: BaseViewHolder, layoutName: String, itemType: Int) {
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val sdvHeader = helper.getView<View>(R.id.sdv_header)
        val sdvImage = helper.getView<View>(R.id.sdv_image)
        val llVoice = helper.getView<View>(R.id.ll_voice)
        val tvGift = helper.getView<View>(R.id.tv_gift)
        when (layoutName) {
            "TEXT_MESSAGE" -> {
                sdvHeader.show()
                tvContent.show()
                sdvImage.hide()
                llVoice.hide()
                tvGift.hide()
            }

            "PIC_MESSAGE" -> {
                sdvHeader.show()
                sdvImage.show()
                tvContent.hide()
                llVoice.hide()
                tvGift.hide()
            }

            "VOICE_MESSAGE" -> {
                sdvHeader.show()
                llVoice.show()
                tvContent.hide()
                sdvImage.hide()
                tvGift.hide()
            }

            "GIFT_VIEW" -> {
                tvGift.show()
                sdvHeader.show()
                sdvImage.hide()
                llVoice.hide()
                tvContent.hide()
            }
        }
    }

    private fun showTextContent(
        userInfo: RoomUserChatExtra,
        textContent: String,
        tvContent: TextView
    ) {
        // Text of up to three characters is centered, for example "ok"; longer text is aligned to
        // the start and centered vertically.
        if (textContent.length <= 3) tvContent.gravity = Gravity.CENTER else tvContent.gravity =
            Gravity.START or Gravity.CENTER_VERTICAL
        val mentionUserList = userInfo.mentionUserList
        // The same emoji check is passed to buildEmotionSpannable here and, in showItemBg, decides
        // whether a bubble is drawn.
        val allEmoji = EmojiSpanBuilder.allEmoji(context, textContent)
        val length = textContent.length
        val spannableString = EmojiSpanBuilder.buildEmotionSpannable(
            context,
            textContent,
            allEmoji
        ) as? SpannableString
        for (mentionUserInfo in mentionUserList) {
            val start = mentionUserInfo.start
            val end = mentionUserInfo.end
            // Mentions whose offsets fall outside the text are skipped: with a 10-character text,
            // a mention from 3 to 12 is ignored. Valid ones get atColor, or click_blue when it is
            // absent, both as a foreground span and through the clickable span's draw state, so
            // the link keeps that color.
            if (start >= 0 && end <= length) {
                spannableString?.setSpan(
                    ForegroundColorSpan(
                        GlobalUtils.formatColor(
                            userInfo
                                .extraAttribute?.newChatBubble?.atColor ?: "",
                            R.color.click_blue
                        )
                    ),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannableString?.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = GlobalUtils.formatColor(
                                userInfo
                                    .extraAttribute?.newChatBubble?.atColor ?: "",
                                R.color.click_blue
                            )
                        }
                    },
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        // LinkMovementMethod is what lets the ClickableSpan spans receive touches.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = spannableString
    }

    private fun showShaiziAnimation(
        msg: Message,
        animView: SimpleDraweeView,
        result: String,
        animStarted: Boolean,
        position: Int
    ) {
        // Results "2" to "6" pick the matching final frame; any other value, "1" included, uses
        // shaizi_1.
        val resultPic = when (result) {
            "2" -> R.drawable.shaizi_2
            "3" -> R.drawable.shaizi_3
            "4" -> R.drawable.shaizi_4
            "5" -> R.drawable.shaizi_5
            "6" -> R.drawable.shaizi_6
            else -> R.drawable.shaizi_1
        }
        // The first time, the asset webp runs through ImageUtils.showAnimator with the argument 3.
        // When it ends or fails, the message is marked through
        // RongMessageUtils.setAnimationStarted and the result frame replaces the animation.
        if (!animStarted) {
            ImageUtils.showAnimator(
                animView,
                "asset:///webp/shaizi.webp",
                3,
                object : WebpAnimatorListener {
                    override fun onStart() {
                    }

                    override fun onError() {
                        RongMessageUtils.setAnimationStarted(msg)
                        ImageUtils.loadImageLocal(animView, resultPic)
                    }

                    override fun onEnd() {
                        RongMessageUtils.setAnimationStarted(msg)
                        ImageUtils.loadImageLocal(animView, resultPic)
                    }
                }
            )
        } else {
            ImageUtils.loadImageLocal(animView, resultPic)
        }
    }

    private fun showGuessAnimation(
        msg: Message,
        animView: SimpleDraweeView,
        result: String,
        animStarted: Boolean,
        position: Int
    ) {
        // Frames cycled while the animation runs, in scissors, rock, paper order.
        val piclist = arrayListOf(
            R.drawable.pic_guessing_scissors,
            R.drawable.pic_guessing_rock,
            R.drawable.pic_guessing_paper,
        )
        // Any unknown result falls back to scissors.
        val resultPic = when (result) {
            "scissors" -> R.drawable.pic_guessing_scissors
            "rock" -> R.drawable.pic_guessing_rock
            "paper" -> R.drawable.pic_guessing_paper
            else -> R.drawable.pic_guessing_scissors
        }
        if (!animStarted) {
            // Ten ticks 200 ms apart, the first one at once, so the frames run for about 1.8 s. it
            // % 3 maps ticks 0 to 9 to indexes 0, 1, 2, 0 … 0. On completion or error, the real
            // result replaces the last frame and the message is marked. The subscription is tied
            // to animView's lifecycle.
            Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .take(10)
                .bindToLifecycle(animView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        ImageUtils.loadImageLocal(animView, piclist[it.toInt() % piclist.size])
                    },
                    {
                        ImageUtils.loadImageLocal(animView, resultPic)
                        RongMessageUtils.setAnimationStarted(msg)
                        logger("Message 猜拳 结果1")
                    },
                    {
                        ImageUtils.loadImageLocal(animView, resultPic)
                        RongMessageUtils.setAnimationStarted(msg)
                        logger("Message 猜拳 结果2")
                    }
                )
        } else {
            ImageUtils.loadImageLocal(animView, resultPic)
            logger("Message 猜拳 结果3")
        }
    }

    private fun showVoiceView(
        tv: TextView,
        voiceBean: VoiceCommunicationSimulate,
        helper: BaseViewHolder
    ) {
        // Video calls use video icons and any other call type uses phone icons. Received rows put
        // the icon on the left and own rows on the right; a row of any other type keeps the
        // cleared drawables.
        if (voiceBean.callType == "Video") {
            if (helper.itemViewType == 1) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_video_call_other, 0, 0, 0)
            } else if (helper.itemViewType == 2) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_video_call_mine_white, 0)
            }
        } else {
            if (helper.itemViewType == 1) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_phone_voice, 0, 0, 0)
            } else if (helper.itemViewType == 2) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_phone_voice_white, 0)
            }
        }
        // This padding is in raw pixels, not dp.
        tv.compoundDrawablePadding = 15
        // Maps the call outcome to a fixed label. For CANCEL, the label depends on whether the
        // current user created the call. A finished call shows its duration formatted by
        // countDownTimeFormat1, and any unknown type leaves the text empty.
        val message = when (voiceBean.type) {
            "MINE_REFUSE" -> "已拒绝"
            "CANCEL" -> {
                if (voiceBean.createUserID == SessionUtils.getUserId()) "已取消" else {
                    "对方已取消"
                }
            }

            "RECEIVE_REFUSE" -> "对方已拒绝"
            "RECEIVE_BUSY" -> "对方忙"
            "RECEIVE_NOT_ACCEPT" -> "对方未应答"
            "CONMMUNICATION_FINISH" -> {
                if (voiceBean.callType == "Video")
                    "视频时长 ${TimeUtils.countDownTimeFormat1(
                        voiceBean.duration
                    )}"
                else {
                    "通话时长 ${TimeUtils.countDownTimeFormat1(
                        voiceBean.duration
                    )}"
                }
            }

            else -> ""
        }
        tv.text = message
    }

    /**
     * Picks the bubble behind fl_content. A custom bubble name becomes a nine-patch URL for the
     * row's side, so bg "abc" on a type 1 row gives "abc_left_9.png". With no bg the URL is empty;
     * the side's default mipmap is passed as the fallback in every requestNinePatchBg call.
     */
    private fun showItemBg(holder: BaseViewHolder, item: ChatParseMessage) {
        val fl = holder.getView<View>(R.id.fl_content)
        val bg = item.extraAttribute?.newChatBubble?.bg
        val url = if (bg != null) {
            if (item.msgDisplayType == 1) "${bg}_left_9.png" else if (item.msgDisplayType == 2) "${bg}_right_9.png" else ""
        } else ""
        when (item.msgType) {
            "Text" -> {
                val text = item.content as String
                // Emoji-only text is drawn without a bubble.
                if (EmojiSpanBuilder.allEmoji(context, text)) {
                    fl.setBackgroundResource(0)
                } else {
                    if (item.msgDisplayType == 1)
                        ImageUtils.requestNinePatchBg(fl, url, context, R.mipmap.bg_chat_left)
                    else
                        ImageUtils.requestNinePatchBg(fl, url, context, R.mipmap.bg_chat_right)
                }
            }

            "Image", "Expression_Image", "Expression_Animation", "Expression_Privilege" -> {
                // Images and expressions are drawn without a bubble.
                fl.setBackgroundResource(0)
            }

            "Gift" -> {
                // Gift rows always use the default bubble for their side and ignore any custom bg.
                if (item.msgDisplayType == 1)
                    fl.setBackgroundResource(R.mipmap.bg_chat_left) else
                    fl.setBackgroundResource(R.mipmap.bg_chat_right)
            }

            else -> {
                if (item.msgDisplayType == 1)
                    ImageUtils.requestNinePatchBg(fl, url, context, R.mipmap.bg_chat_left)
                else
                    ImageUtils.requestNinePatchBg(fl, url, context, R.mipmap.bg_chat_right)
            }
        }
    }

    /**
     * Colors the view that holds text for the given type. Image and expression types are not
     * listed and keep the view's current color.
     */
    private fun parseColorToUi(helper: BaseViewHolder, t: ExtraAttribute?, msgType: String?) {
        val chatExtraBean = t
        // For example, a Voice message in an own row defaults to white and in a received row to
        // black_333; a non-empty textColor from the bubble is passed to formatColor along with
        // this default.
        var color =
            if (helper.itemViewType == 2 && mineWhiteLsit.contains(
                    msgType
                )
            ) R.color.white else R.color.black_333
        var itemTextColor = GlobalUtils.formatColor(chatExtraBean?.newChatBubble?.textColor ?: "", color)
        when (msgType) {
            "Text" -> {
                helper.setTextColor(R.id.tv_content, itemTextColor)
            }

            "Voice" -> {
                helper.setTextColor(R.id.tv_voice_time, itemTextColor)
            }

            "Gift" -> {
                helper.setTextColor(R.id.tv_gift, itemTextColor)
            }

            "Voice_Conmmunication_Simulate" -> {
                helper.setTextColor(R.id.tv_content, itemTextColor)
            }
        }
    }
}

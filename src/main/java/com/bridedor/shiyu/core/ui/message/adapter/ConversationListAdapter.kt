/*
 * Binds LocalConversation rows for the message list. Each call to convert first picks an identity:
 * notice targets get a fixed icon and name from NOTICE_SENDERS, and other targets get the user's
 * avatar, nickname and VIP badge. It then picks the preview text (a saved draft first, then a
 * BaseTextBean, then a plain string) and sets the failed-send icon, unread badge, time and pinned
 * background. ConversationTabFragment reads curAnchorId to refuse long-press on that row, and
 * receives avatar taps through the child click registered in init.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.graphics.Color
import android.widget.ImageView
import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.beans.BaseTextBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.ImageHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.widgets.draweetext.DraweeSpanTextView
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 消息页会话列表：头像昵称（通知类会话用固定图标和名称）、草稿或最后一条消息、时间、未读数；置顶的行换底色。
 */
class ConversationListAdapter : BaseQuickAdapter<LocalConversation, BaseViewHolder>(R.layout.recycler_item_conversation) {

    /** 直播中主播的会话 id，不能长按操作 */
    var curAnchorId = ""

    init {
        // Registers the avatar as a child-click view, so the owning fragment gets avatar taps
        // separately from row taps.
        addChildClickViewIds(R.id.sdv_header)
    }

    override fun convert(holder: BaseViewHolder, item: LocalConversation) {
        val conversation = item.conversation
        // A null target id becomes "", so the map lookup and the draft key still get a non-null
        // string.
        val targetId = conversation.targetId ?: ""
        val header = holder.getView<ImageView>(R.id.sdv_header)
        // A non-null pair means a notice conversation: first is the icon resource and second is
        // the display name.
        val notice = NOTICE_SENDERS[targetId]
        if (notice != null) {
            header.setImageResource(notice.first)
            holder.setText(R.id.tv_nickname, notice.second)
                .setTextColorRes(R.id.tv_nickname, R.color.black_333)
                .setGone(R.id.iv_vip, true)
        } else {
            // showUserInfo may be null. In that case the avatar URL is "" and the nickname falls
            // back to the raw targetId.
            val user = item.showUserInfo
            GlideUtil.loadCircular(context, user?.headPic ?: "", header, 16)
            // A row counts as VIP when vipType is non-null and non-empty. That one flag sets the
            // nickname color and the badge visibility, and it decides whether a badge image is
            // loaded.
            val vip = !user?.vipType.isNullOrEmpty()
            holder.setText(R.id.tv_nickname, user?.nickname ?: targetId)
                .setTextColorRes(R.id.tv_nickname, if (vip) R.color.vip_nick_name_color else R.color.black_333)
                .setGone(R.id.iv_vip, !vip)
            if (vip) holder.setImageResource(R.id.iv_vip, ImageHelper.getVipTypeImg(user?.vipType))
        }

        // 有草稿时显示草稿，否则显示最后一条消息
        val draft = SPUtils.getString(GlobalUtils.getDraftKey(targetId, true), "")
        // The draft is read from SPUtils under GlobalUtils.getDraftKey(targetId, true). The
        // "draft" label is shown only when that stored string is non-empty.
        holder.setGone(R.id.tv_draft, draft.isEmpty())
        val tvContent = holder.getView<DraweeSpanTextView>(R.id.tv_content)
        val content = item.content
        // The first match wins. A stored draft "hi" replaces the last message even if that message
        // is a BaseTextBean. Content that is neither a BaseTextBean nor a String shows an empty
        // text.
        when {
            draft.isNotEmpty() -> tvContent.text = EmojiSpanBuilder.buildEmotionSpannable(context, draft)
            content is BaseTextBean -> tvContent.renderBaseText(content)
            else -> tvContent.text = EmojiSpanBuilder.buildEmotionSpannable(context, content as? String ?: "")
        }
        // The error icon shows only when sentStatus is named "FAILED". A null status hides it.
        holder.setGone(R.id.iv_error, conversation.sentStatus?.name != "FAILED")

        // The badge is hidden for zero or negative counts. Its text comes from
        // StringHelper.formatMessageCount.
        val unread = conversation.unreadMessageCount
        // The time shown is the later of sentTime and receivedTime. For example, sent 1000 and
        // received 1500 display 1500.
        holder.setText(R.id.tv_unread_count, StringHelper.formatMessageCount(unread))
            .setGone(R.id.tv_unread_count, unread <= 0)
            .setText(R.id.tv_time, TimeUtils.formatMessageListTime(maxOf(conversation.sentTime, conversation.receivedTime)))
        // The background is set on both branches because holders are recycled. A grey pinned
        // holder reused for an unpinned row would otherwise stay grey.
        holder.itemView.setBackgroundColor(if (conversation.isTop) TOP_BG else Color.WHITE)
    }

    /**
     * The keys of NOTICE_SENDERS here are the same four ids as
     * ConversationTabFragment.NOTICE_SENDERS, which decides click and long-press handling. A new
     * notice sender needs to be added to both.
     */
    companion object {
        private val TOP_BG = Color.parseColor("#F5F5F5")

        /** 通知类会话：图标和名称 */
        private val NOTICE_SENDERS = mapOf(
            "commentNoticeSender" to (R.mipmap.icon_message_comment to "评论"),
            "praiseNoticeSender" to (R.mipmap.icon_message_praise to "点赞"),
            "systemNoticeSender" to (R.mipmap.icon_sysytem_notice to "系统消息"),
            "friendNoticeSender" to (R.mipmap.icon_message_friend to "访客列表")
        )
    }
}

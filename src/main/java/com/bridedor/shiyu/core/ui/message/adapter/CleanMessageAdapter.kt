package com.bridedor.shiyu.core.ui.message.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.beans.BaseTextBean
import com.bridedor.shiyu.bean.beans.ChatInviteBean
import com.bridedor.shiyu.bean.message.CustomMessage
import com.bridedor.shiyu.constant.ConversionContentType
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.widgets.draweetext.DraweeSpanTextView
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mmkv.MMKV
import io.rong.message.TextMessage
import java.util.LinkedHashSet

/**
 * Lists conversations for bulk cleanup. Checkbox selection is keyed by conversation targetId, so
 * items with a null or empty targetId can never be selected.
 */
class CleanMessageAdapter : BaseQuickAdapter<LocalConversation, BaseViewHolder>(R.layout.item_clean_message) {

    /**
     * Insertion order is kept, so getSelectedTargetIds returns ids in the order they were picked.
     * Adding the same id twice keeps one entry.
     */
    private val selectedIds = LinkedHashSet<String>()

    init {
        // Registers the checkbox so the adapter's child-click listener fires for it. Toggling is
        // left to that listener.
        addChildClickViewIds(R.id.iv_con_check)
    }

    fun isSelected(targetId: String?): Boolean {
        return !targetId.isNullOrEmpty() && selectedIds.contains(targetId)
    }

    /**
     * Returns the new selected state. It does not refresh the list, so the caller must notify
     * after toggling.
     */
    fun toggleSelect(targetId: String?): Boolean {
        if (targetId.isNullOrEmpty()) {
            return false
        }
        return if (selectedIds.contains(targetId)) {
            selectedIds.remove(targetId)
            false
        } else {
            selectedIds.add(targetId)
            true
        }
    }

    /**
     * Items whose targetId is null or empty are skipped, so isAllSelected can still be false after
     * selectAll(true).
     */
    fun selectAll(select: Boolean) {
        selectedIds.clear()
        if (select) {
            data.forEach { item ->
                item.conversation.targetId?.takeIf { it.isNotEmpty() }?.let { selectedIds.add(it) }
            }
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        if (selectedIds.isEmpty()) return
        selectedIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Drops selected ids that no longer belong to any item. The list is refreshed only when
     * retainAll actually removed something.
     */
    fun pruneSelection() {
        val availableIds = data.mapNotNull { it.conversation.targetId }.toHashSet()
        if (selectedIds.retainAll(availableIds)) {
            notifyDataSetChanged()
        }
    }

    fun hasSelection(): Boolean = selectedIds.isNotEmpty()

    /**
     * An empty list counts as not all selected. So does any item whose targetId is null or empty.
     */
    fun isAllSelected(): Boolean {
        if (data.isEmpty()) return false
        return data.all { item ->
            val targetId = item.conversation.targetId
            !targetId.isNullOrEmpty() && selectedIds.contains(targetId)
        }
    }

    fun getSelectedTargetIds(): List<String> = selectedIds.toList()

    /**
     * Empty strings are discarded so the selection holds only ids that isSelected can match.
     */
    fun setSelectedTargetIds(ids: Collection<String>) {
        selectedIds.clear()
        selectedIds.addAll(ids.filter { it.isNotEmpty() })
        notifyDataSetChanged()
    }

    // Resolves the id of the other party in the conversation
    private fun getRealId(
        targetId: String? = "",
        senderUserId: String? = "",
        currentUserId: String? = ""
    ): String? {
        // When showUserInfo is null, convert passes the text "null" as currentUserId, so only the
        // SessionUtils comparison below can apply.
        return if (targetId == currentUserId || senderUserId == currentUserId) {
            currentUserId
        } else {
            // If the logged-in user is the target, the other party is the sender.
            if (targetId == SessionUtils.userId.toString()) {
                senderUserId
            } else {
                targetId
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: LocalConversation) {
        val targetId = item.conversation.targetId
        val senderUserId = item.conversation.senderUserId
        val userInfo = item.showUserInfo
        // realId is the prefix for every MMKV key read below, such as realId + "headpic".
        val realId = getRealId(targetId, senderUserId, userInfo?.userId.toString())

        val checkView = holder.getView<ImageView>(R.id.iv_con_check)
        // Set on every bind because holders are recycled.
        checkView.isSelected = isSelected(targetId)

        val sdvHeader = holder.getView<ImageView>(R.id.sdv_header)
        val ivPic = holder.getView<SimpleDraweeView>(R.id.iv_pic)
        val ivVip = holder.getView<ImageView>(R.id.iv_vip)

        // Hidden first, then shown only when the cached vip or level values call for it, so a
        // recycled row never keeps the previous row's badges.
        ivVip.hide()
        ivPic.hide()

        userInfo?.let {
            // A locally cached head picture wins over the one in showUserInfo.
            var headPic = MMKV.defaultMMKV().decodeString("$realId" + "headpic", "")
            if (headPic.isNullOrEmpty()) {
                headPic = it.headPic.toString()
            }
            GlideUtil.loadCircular(context as Activity, headPic, sdvHeader, 16)
            // Name lookup order: cached remark, then cached nickname, then showUserInfo.nickname.
            var name = MMKV.defaultMMKV().decodeString("$realId" + "remake", "")
            if (name.isNullOrEmpty()) {
                name = MMKV.defaultMMKV().decodeString("$realId" + "nickname", "")
                if (name.isNullOrEmpty()) {
                    name = it.nickname
                }
            }
            holder.setText(R.id.tv_nickname, name).setTextColorRes(
                R.id.tv_nickname,
                if (MMKV.defaultMMKV().decodeBool("$realId" + "vip", false)) {
                    R.color.vip_nick_name_color
                } else {
                    R.color.black_333
                }
            )
            if (MMKV.defaultMMKV().decodeBool("$realId" + "vip", false)) {
                ivVip.show()
            }
            val level = MMKV.defaultMMKV().decodeInt("$realId" + "level", 0)
            if (level > 0) {
                ivPic.show()
                // getIdentifier returns 0 when no mipmap "init_level<level>" exists.
                val resId = context.resources.getIdentifier("init_level$level", "mipmap", context.packageName)
                ivPic.setImageResource(resId)
            }
        } ?: kotlin.run<Unit> {
            holder.setTextColor(R.id.tv_nickname, GlobalUtils.getColor(R.color.black_333))
            // Notice-sender ids carry no user info and get a fixed icon and label.
            when (targetId) {
                "commentNoticeSender" -> {
                    sdvHeader.setBackgroundResource(R.mipmap.icon_message_comment)
                    holder.setText(R.id.tv_nickname, "评论")
                }
                "praiseNoticeSender" -> {
                    sdvHeader.setBackgroundResource(R.mipmap.icon_message_praise)
                    holder.setText(R.id.tv_nickname, "点赞")
                }
                "systemNoticeSender" -> {
                    GlideUtil.load(context as Activity, R.mipmap.icon_sysytem_notice, sdvHeader)
                    holder.setText(R.id.tv_nickname, "系统消息")
                }
                "friendNoticeSender" -> {
                    sdvHeader.setBackgroundResource(R.mipmap.icon_message_friend)
                    holder.setText(R.id.tv_nickname, "访客列表")
                }
                else -> {
                    var headPic = MMKV.defaultMMKV().decodeString("$realId" + "headpic", "") ?: ""
                    if (headPic.isNotEmpty()) {
                        GlideUtil.loadCircular(context as Activity, headPic, sdvHeader, 16)
                    }
                    var name = MMKV.defaultMMKV().decodeString("$realId" + "remake", "")
                    if (name.isNullOrEmpty()) {
                        name = MMKV.defaultMMKV().decodeString("$realId" + "nickname", "")
                    } else {
                        name = MMKV.defaultMMKV().decodeString("$realId" + "remake", "")
                    }
                    holder.setText(R.id.tv_nickname, name).setTextColorRes(
                        R.id.tv_nickname,
                        if (MMKV.defaultMMKV().decodeBool("$realId" + "vip", false)) {
                            R.color.vip_nick_name_color
                        } else {
                            R.color.black_333
                        }
                    )
                    if (MMKV.defaultMMKV().decodeBool("$realId" + "vip", false)) {
                        ivVip.show()
                    }
                    val level = MMKV.defaultMMKV().decodeInt("$realId" + "level", 0)
                    if (level > 0) {
                        ivPic.show()
                        val resId = context.resources.getIdentifier("init_level$level", "mipmap", context.packageName)
                        ivPic.setImageResource(resId)
                    }
                }
            }
        }
        val tvContent = holder.getView<DraweeSpanTextView>(R.id.tv_content)
        tvContent.setText("")
        tvContent.setTextColor(GlobalUtils.getColor(R.color.black_999))
        val ivError = holder.getView<ImageView>(R.id.iv_error)

        // Compares the enum constant's name, so only the FAILED status shows the error icon.
        if (item.conversation.sentStatus?.name == "FAILED") {
            ivError.show()
        } else {
            ivError.hide()
        }

        when (item.contentType) {
            ConversionContentType.NormalText -> {
                val text = item.content as? String
                if (text != null) {
                    // A saved draft takes precedence. showDraftView fills tv_content itself and
                    // returns true when it did.
                    if (!showDraftView(holder, targetId)) {
                        tvContent.setText(EmojiSpanBuilder.buildEmotionSpannable(context, text))
                    }
                    // Applied even when a draft is shown, because the check looks at the message
                    // text.
                    if (text.contains("[红包]")) {
                        tvContent.setTextColor(GlobalUtils.getColor(R.color.colorPrimaryDark_lib))
                    }
                } else {
                    val lastMsg = item.conversation.latestMessage
                    if (lastMsg is CustomMessage) {
                        // The custom message payload is parsed as ChatInviteBean JSON. A null
                        // content falls back to the error label.
                        val customMessage = GsonUtils.fromJson(lastMsg.context, ChatInviteBean::class.java)
                        tvContent.setText(customMessage?.content ?: "[错误消息展示]")
                    } else if (lastMsg is TextMessage) {
                        tvContent.setText(lastMsg.content ?: "[错误消息展示]")
                    } else {
                        tvContent.text = ""
                    }
                }
            }
            ConversionContentType.RichText -> {
                val richTextBean = item.content as? BaseTextBean
                if (richTextBean != null) {
                    if (!showDraftView(holder, targetId)) {
                        tvContent.renderBaseText(richTextBean)
                    }
                } else {
                    tvContent.setText("错误的富文本")
                }
            }
            else -> {
            }
        }

        val tvUnreadCount = holder.getView<TextView>(R.id.tv_unread_count)
        // The unread badge and time are shown only for conversations with a targetId; otherwise
        // both are cleared.
        targetId?.takeIf { it.isNotEmpty() }?.let {
            val unreadCount = item.conversation.unreadMessageCount
            tvUnreadCount.text = StringHelper.formatMessageCount(unreadCount)
            if (unreadCount > 0) {
                // Counts above 99 need a wider badge, so it is shifted to a 55dp left margin.
                if (unreadCount > 99) {
                    val marginLayoutParams = tvUnreadCount.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.leftMargin = 55.dp2px()
                    tvUnreadCount.layoutParams = marginLayoutParams
                }
                tvUnreadCount.show()
            } else {
                tvUnreadCount.hide()
            }
            // A recentTime of 0 leaves the time blank.
            if (item.recentTime == 0L) {
                holder.setText(R.id.tv_time, "")
            } else {
                // Shows the earlier of the two timestamps. For example, sent 1000 and received 900
                // displays 900.
                if (item.conversation.sentTime > item.conversation.receivedTime) {
                    holder.setText(R.id.tv_time, TimeUtils.formatMessageListTime(item.conversation.receivedTime))
                } else {
                    holder.setText(R.id.tv_time, TimeUtils.formatMessageListTime(item.conversation.sentTime))
                }
            }
        } ?: run {
            tvUnreadCount.hide()
            holder.setText(R.id.tv_time, "")
        }

        holder.setGone(R.id.iv_sys_chat, true)
        // This runs last, so its colors override the red-packet and default colors set above. For
        // female users the content of matched system chats is replaced by a fixed label.
        if (item.systemChat) {
            if (!SessionUtils.isMale) {
                tvContent.text = "[来自缘分匹配]"
                tvContent.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
            }
        } else {
            tvContent.setTextColor(context.resources.getColor(R.color.FF91979C))
        }
    }

    /**
     * Always sets tv_draft visibility for this row and returns whether a draft was rendered into
     * tv_content.
     */
    private fun showDraftView(helper: BaseViewHolder, targetId: String?): Boolean {
        if (targetId.isNullOrEmpty()) {
            val draftView = helper.getView<View>(R.id.tv_draft)
            draftView.hide()
            return false
        }

        val draftContent = SPUtils.getString(GlobalUtils.getDraftKey(targetId, true), "")
        val draftView = helper.getView<View>(R.id.tv_draft)
        return if (draftContent.isEmpty()) {
            draftView.hide()
            false
        } else {
            draftView.show()
            helper.setText(R.id.tv_content, EmojiSpanBuilder.buildEmotionSpannable(context, draftContent))
            true
        }
    }
}

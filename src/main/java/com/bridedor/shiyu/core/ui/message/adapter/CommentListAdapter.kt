/*
 * Binds comment-notification messages into the same row layout the praise list uses. For each row,
 * convert takes the text body of a TextMessage and parses it as ActionMessageContent through
 * MessageFormatUtils. It then fills the avatar, the nickname, the emoji-rendered comment, a fixed
 * caption and the formatted time. LoadMoreModule lets the owning screen append further pages.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.app.Activity
import com.bridedor.shiyu.bean.beans.ActionMessageContent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.MessageFormatUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * 评论通知列表：每条是文本消息，内容为评论动作（ActionMessageContent），行布局与点赞列表相同。
 */
class CommentListAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.recycler_item_praise_list),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Message) {
        // If the content is not a TextMessage, or the JSON yields no context, convert returns
        // without touching the row's views.
        val text = (item.content as? TextMessage)?.content ?: return
        val it = MessageFormatUtils.parseJsonFromTextMessage(ActionMessageContent::class.java, text)?.context ?: return
        // The adapter's context is cast to Activity for GlideUtil, so the list must sit inside an
        // Activity-backed view. The number 12 is passed straight to loadCircular.
        GlideUtil.loadCircular(context as Activity, it.headPic, holder.getView(R.id.sdv_header), 12)
        holder.setText(R.id.tv_nickname, it.nickname)
            .setText(R.id.tv_post_content, EmojiSpanBuilder.buildEmotionSpannable(context, it.comment))
            .setText(R.id.tv_praise, "评论了你的动态")
            .setText(R.id.tv_time, TimeUtils.formatMessageListTime(it.createTime))
    }
}

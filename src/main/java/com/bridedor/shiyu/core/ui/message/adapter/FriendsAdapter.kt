/*
 * Binds IM Message rows as friend notifications. Each message's text is parsed as JSON into
 * FriendContent, and its inner FriendBean supplies the avatar, nickname and description. The
 * message's own sentTime supplies the date. The bean is stored as a tag on both clickable views,
 * so a child-click handler can read it back from whichever view was tapped. LoadMoreModule adds
 * the library's paging support.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.FriendBean
import com.bridedor.shiyu.bean.beans.FriendContent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.MessageFormatUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.widgets.draweetext.DraweeSpanTextView
import com.facebook.drawee.view.SimpleDraweeView
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

class FriendsAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_friends_msg_list), LoadMoreModule {


    init {
        // Taps on either the whole row or tvMessage reach the adapter's child-click listener, and
        // both carry the same bean tag.
        addChildClickViewIds(R.id.clFriendsRootView)
        addChildClickViewIds(R.id.tvMessage)
    }

    override fun convert(holder: BaseViewHolder, info: Message) {

        val timeStamp=info.sentTime
        val rytDynamics: View = holder.getView(R.id.clFriendsRootView)
        val tvMessage: View = holder.getView(R.id.tvMessage)
        val textMessage: TextMessage? = info.getContent() as? TextMessage
        // Only a TextMessage carries the JSON payload. Other content types bind the row with an
        // empty payload.
        val text = textMessage?.content ?: ""
        val content: FriendContent? = MessageFormatUtils.parseJsonFromTextMessage(FriendContent::class.java, text)
        var bean: FriendBean? = content?.context

        // The tag is set even when it is null. A recycled view therefore never keeps an earlier
        // row's bean, but click handlers must accept a null tag.
        rytDynamics.setTag(R.id.msg_bean_id, bean)
        tvMessage.setTag(R.id.msg_bean_id, bean)

        // 设置头像
        val ivHead = holder.getView<SimpleDraweeView>(R.id.ivHead)
        val mPic = bean?.friendHeadPic ?: ""
        val mHeadPic = "$mPic?!300"
        // The fixed suffix is appended to whatever URL the bean gives, and the avatar is requested
        // at 56 by 56.
        ImageUtils.loadImage(ivHead, mHeadPic, 56f, 56f)

        // 设置昵称
        val mNickname = bean?.friendNickname ?: ""
        // The date comes from the IM message rather than the parsed bean, so a row whose payload
        // fails to parse still shows a time.
        val time=TimeUtils.formatMessageListTime(timeStamp)
        holder.setText(R.id.tvNickname,mNickname).setText(R.id.tvDate,time)
        // 设置消息内容
        val rtvDesc= holder.getView<DraweeSpanTextView>(R.id.tvDesc)

        // When bean is null, the description is cleared.
        if (bean == null) rtvDesc.text = "" else MessageFormatUtils.renderImage(rtvDesc, bean)

    }


}

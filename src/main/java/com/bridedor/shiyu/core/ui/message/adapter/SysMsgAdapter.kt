/*
 * Shows system notices in a paged list, each row filled from SysMsgContent JSON carried in a text
 * message. The parsed SysMsgBean is stored on the row's root view under msg_bean_id, and that same
 * root view is registered for child clicks. A click listener can therefore read the bean from the
 * clicked view's tag.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SysMsgBean
import com.bridedor.shiyu.bean.beans.SysMsgContent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.MessageFormatUtils
import com.bridedor.shiyu.utils.TimeUtils
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * Rows whose content is a TextMessage with SysMsgContent JSON are filled. Other content types bind
 * the row with an empty payload, so a recycled row keeps nothing of the message it showed before.
 */
class SysMsgAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_sys_msg_list),
    LoadMoreModule {

    init {
        addChildClickViewIds(R.id.llSysRootView)
    }

    override fun convert(holder: BaseViewHolder, info: Message) {
        val time = info.sentTime
        val itemView = holder.getView<View>(R.id.llSysRootView)
        val imMessage = info.content as? TextMessage
        run {
            val json = MessageFormatUtils.parseJsonFromTextMessage(
                SysMsgContent::class.java,
                imMessage?.content ?: ""
            )
            val item: SysMsgBean? = json?.context
            // The tag is set on every bind, even to null, so a recycled row never hands the
            // previous message's bean to the click listener.
            itemView.setTag(R.id.msg_bean_id, item)
            holder.setText(R.id.tvTitle, item?.title ?: "")
            // The date comes from the message's sentTime, not from the JSON payload.
            holder.setText(R.id.tvDate, TimeUtils.formatMessageTime(time))
            holder.setText(R.id.tvSubTitle, item?.subTitle ?: "")
            holder.setText(R.id.tvBody, item?.body ?: "")
            val touchType = item?.touchType
            // A null or empty touchType removes the check-out label and its divider from the
            // layout; any other value shows both.
            if (touchType.isNullOrEmpty()) {
                holder.setGone(R.id.tvCheckOut, true)
                    .setGone(R.id.vLine, true)
            } else {
                holder.setVisible(R.id.tvCheckOut, true)
                    .setVisible(R.id.vLine, true)
            }
        }
    }
}

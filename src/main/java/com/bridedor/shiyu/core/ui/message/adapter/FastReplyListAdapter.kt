/*
 * Lists saved quick replies with emoji rendering. The delete icon is registered as a child-click
 * view, so its taps go to the owning screen.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 快捷回复列表：已保存且允许删除的回复显示删除按钮
 */
class FastReplyListAdapter : BaseQuickAdapter<QuickReplyBean, BaseViewHolder>(R.layout.recycler_item_fast_reply) {

    init {
        addChildClickViewIds(R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: QuickReplyBean) {
        // The delete icon is hidden unless the reply can be deleted and has a positive id. For
        // example, canDelete true with replyId 0 still hides it.
        holder.setText(R.id.tv_content, EmojiSpanBuilder.buildEmotionSpannable(context, item.content))
            .setGone(R.id.iv_delete, !item.canDelete || item.replyId <= 0)
    }
}

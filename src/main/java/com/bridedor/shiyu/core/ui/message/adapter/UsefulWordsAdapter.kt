/*
 * Lists saved quick phrases, titling each by its position and rendering its words with emoji
 * spans; taps on iv_action go to the adapter's child-click listener.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleUsefulWords
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder

class UsefulWordsAdapter : BaseQuickAdapter<SingleUsefulWords, BaseViewHolder>(R.layout.recycler_item_useful_words) {

    init {
        addChildClickViewIds(R.id.iv_action)
    }

    override fun convert(holder: BaseViewHolder, item: SingleUsefulWords) {
        // Titles count from one, so the first row reads 常用语1.
        holder.setText(R.id.tv_title, "常用语" + (holder.adapterPosition + 1))
                .setText(R.id.tv_content, EmojiSpanBuilder.buildEmotionSpannable(context, item.words))
    }
}

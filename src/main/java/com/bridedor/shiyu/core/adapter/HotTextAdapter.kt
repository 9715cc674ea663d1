/*
 * Shows hot greeting texts as a one-column list. Each row is a TextView built in code rather than
 * inflated from a layout, and convert puts each QuickReplyBean's content into it.
 */
package com.bridedor.shiyu.core.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.suger.dp2px
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 热门打招呼文字：一行一条，点选即用。
 */
class HotTextAdapter : BaseQuickAdapter<QuickReplyBean, BaseViewHolder>(0) {

    /**
     * The superclass gets layout id 0, so this override supplies the row view. convert casts
     * itemView straight to TextView, which holds only because every holder is made here.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val tv = TextView(parent.context).apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the full width and is as
            // tall as its text.
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            setPadding(dp2px(15), dp2px(12), dp2px(15), dp2px(12))
            // The colour literal is a Long, so toInt() keeps the ARGB bits, including the full
            // alpha byte.
            setTextColor(0xFF333333.toInt())
            textSize = 14f
        }
        return createBaseViewHolder(tv)
    }

    override fun convert(holder: BaseViewHolder, item: QuickReplyBean) {
        (holder.itemView as TextView).text = item.content
    }
}

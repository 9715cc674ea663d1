/*
 * Lists gift quantity options, one row each, built in code as a full-width, 36dp-tall TextView
 * with white 13sp text and 12dp side padding.
 */
package com.bridedor.shiyu.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.bean.beans.GoodsOptionCount
import com.bridedor.shiyu.suger.dp2px
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 送礼数量列表：一行一个可选数量（如 “66 六六大顺”）。
 */
class GiftCountAdapter : BaseQuickAdapter<GoodsOptionCount, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val tv = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(-1, dp2px(36))
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(dp2px(12), 0, dp2px(12), 0)
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 13f
        }
        return createBaseViewHolder(tv)
    }

    /**
     * The text is countValue, then two spaces, then countName; for countValue 66 the row starts
     * with "66  ".
     */
    override fun convert(holder: BaseViewHolder, item: GoodsOptionCount) {
        (holder.itemView as TextView).text = "${item.countValue}  ${item.countName}"
    }
}

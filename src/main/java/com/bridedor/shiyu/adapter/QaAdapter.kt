/*
 * Lists Q&A entries by title only; each row is a full-width, wrap-content TextView built in code
 * with 15dp side and 14dp vertical padding.
 */
package com.bridedor.shiyu.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.bean.beans.Qas
import com.bridedor.shiyu.suger.dp2px
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 常见问题列表：一行一个问题标题，点开看图文解答。
 */
class QaAdapter : BaseQuickAdapter<Qas, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val tv = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            setPadding(dp2px(15), dp2px(14), dp2px(15), dp2px(14))
            setTextColor(0xFF333333.toInt())
            textSize = 14f
        }
        return createBaseViewHolder(tv)
    }

    /**
     * The row height is wrap-content, so long titles wrap onto several lines.
     */
    override fun convert(holder: BaseViewHolder, item: Qas) {
        (holder.itemView as TextView).text = item.title
    }
}

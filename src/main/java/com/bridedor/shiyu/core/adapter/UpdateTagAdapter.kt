/*
 * Lists tags in two kinds of row, title rows and selectable tag rows, chosen per position by a
 * multi-type delegate set up in init. The delegate must be set before addItemType, because those
 * calls go through getMultiTypeDelegate.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleTag
import com.bridedor.shiyu.core.R

class UpdateTagAdapter : BaseDelegateMultiAdapter<SingleTag, BaseViewHolder>() {
    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<SingleTag>() {
            override fun getItemType(data: List<SingleTag>, position: Int): Int {
                // localTitle equal to "True" gives type 1, the title layout. Anything else, or a
                // position outside data, gives type 2.
                return if (data.getOrNull(position)?.localTitle == "True") 1 else 2
            }
        })
        getMultiTypeDelegate()?.addItemType(1, R.layout.recycler_item_update_tag_title)?.addItemType(
            2,
            R.layout.recycler_item_update_tag
        )
    }

    override fun convert(holder: BaseViewHolder, item: SingleTag) {
        // Branches on the view type chosen by the delegate. Title rows only set their text. Tag
        // rows also mirror select == "True" in their selected state.
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tv_content, item.name)
            }
            else -> {
                val textContent = holder.getView<TextView>(R.id.tv_content)
                textContent.text = item.name
                textContent.isSelected = item.select  == "True"
            }
        }
    }
}

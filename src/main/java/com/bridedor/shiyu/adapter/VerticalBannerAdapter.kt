/*
 * Makes an endless banner by reporting Integer.MAX_VALUE items and mapping each position back onto
 * the image URL list with modulo. Each cell loads its URL into a 60 by 60 SimpleDraweeView.
 */
package com.bridedor.shiyu.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.loadImage
import com.facebook.drawee.view.SimpleDraweeView

class VerticalBannerAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vertical_banner), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<SimpleDraweeView>(R.id.sdv).loadImage(item, 60f, 60f)
    }

    override fun getItem(position: Int): String {
        // With 3 URLs, position 7 maps to 7 % 3 = 1.
        val realPos = position % data.size
        return data[realPos]
    }

    /**
     * The position wraps over the data count plus the header count. If there is no data, the raw
     * position is used, and the divisor is never below 1.
     */
    override fun getItemViewType(position: Int): Int {
        val bannerPos = data.size + headerLayoutCount
        val realPos = if (data.size == 0) {
            position
        } else {
            position % (if (bannerPos > 0) bannerPos else 1)
        }
        return super.getItemViewType(realPos)
    }

    override fun getItemCount(): Int {
        return Integer.MAX_VALUE
    }
}

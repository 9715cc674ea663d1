/*
 * Renders GiftIcon cells whose width shrinks when the host grid has four or more columns, then
 * loads the picture and fills the price, name and count texts.
 */
package com.bridedor.shiyu.core.ui.live.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.GiftIcon
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class FirstRechargeGiftAdapter :
    BaseQuickAdapter<GiftIcon, BaseViewHolder>(R.layout.recycler_item_first_recharge_gift) {
    override fun convert(holder: BaseViewHolder, item: GiftIcon) {
        val layoutManager = recyclerView.layoutManager
        // Stays 0 when the list is not laid out by a GridLayoutManager, which selects the wider
        // cell.
        var spanCount = 0
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        }

        val view = holder.getView<View>(R.id.view_gift)
        val layoutParams = view.layoutParams
        // For example, spanCount 4 gives 50dp per cell and spanCount 3 gives 65dp.
        if (spanCount >= 4) {
            layoutParams.width = dp2px(50)
        } else {
            layoutParams.width = dp2px(65)
        }
        // Reassigning layoutParams requests a relayout so the new width takes effect.
        view.layoutParams = layoutParams

        ImageUtils.loadImage(
            holder.getView<SimpleDraweeView>(R.id.sdvGiftImage),
            item.pic,
            66f,
            50f
        )
        holder.setText(R.id.tv_price, item.desc).setText(R.id.tvGiftMsg, item.name)
            .setText(R.id.tv_count, item.count)
    }


}
